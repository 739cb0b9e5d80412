/*
 * Converts dp to pixels and reads the screen width, both from the context's display metrics.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.Context;

/**
 * dp 与像素换算、屏幕尺寸
 */
public class DensityUtil {

    /**
     * dp 转像素
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value for positive inputs: 13 dp at
        // density 1.5 is 19.5, which gives 20.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
