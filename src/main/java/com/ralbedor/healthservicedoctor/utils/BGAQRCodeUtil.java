/*
 * Converts a dp length to whole pixels using the context's display metrics. The cast truncates, so
 * 10.5 dp at density 1.5 gives 15.75 and then 15.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 二维码相关的尺寸换算
 */
public class BGAQRCodeUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
