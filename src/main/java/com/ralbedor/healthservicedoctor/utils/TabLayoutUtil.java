/*
 * Gives every tab view in a TabLayout an equal share of the width, removes its padding, and sets
 * side margins given in dp.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 指示条宽度：给每个标签左右留出边距，指示条随之变短
 */
public class TabLayoutUtil {

    public static void setUpIndicatorWidth(Context context, TabLayout tabLayout, int marginLeftDp, int marginRightDp) {
        // The tab views live in the layout's first child. Without that child group there is
        // nothing to adjust.
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int left = DensityUtil.dip2px(context, marginLeftDp);
        int right = DensityUtil.dip2px(context, marginRightDp);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 splits the strip evenly among the tabs, and the margins
            // are taken out of each tab's share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
