/*
 * Reuses DatePicker with the range flipped to today through ten years ahead, so only today or
 * later dates can be picked.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;

/**
 * 年、月、日选择器，可选日期为今天到 10 年后，不能选过去的日期（如管理计划日期）
 */
public class CurrentDatePicker extends DatePicker {

    /**
     * @param date 初始日期 yyyy-MM-dd
     */
    public CurrentDatePicker(Activity context, String date) {
        super(context, date, today(), yearsFrom(today(), 10));
    }
}
