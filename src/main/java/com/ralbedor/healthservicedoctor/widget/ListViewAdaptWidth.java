/*
 * A ListView that sizes itself to its widest item plus horizontal padding, capped by an AT_MOST
 * limit. Any EXACTLY width from the parent is kept unchanged.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 宽度随最宽的列表项变化的 ListView（用于弹出的下拉列表）
 */
public class ListViewAdaptWidth extends ListView {

    public ListViewAdaptWidth(Context context) {
        super(context);
    }

    public ListViewAdaptWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        ListAdapter adapter = getAdapter();
        // The item loop runs only for AT_MOST or UNSPECIFIED widths, and only when an adapter is
        // set.
        if (adapter != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < adapter.getCount(); i++) {
                // Every item view is inflated anew without a recycled view, so each measure pass
                // costs one getView call per adapter item.
                View item = adapter.getView(i, null, this);
                item.measure(unspecified, unspecified);
                maxWidth = Math.max(maxWidth, item.getMeasuredWidth());
            }
            maxWidth += getPaddingLeft() + getPaddingRight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                // For example, a widest item of 180 with padding 10 + 10 gives 200, and an AT_MOST
                // limit of 150 cuts that to 150. With UNSPECIFIED it stays 200.
                maxWidth = Math.min(maxWidth, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
