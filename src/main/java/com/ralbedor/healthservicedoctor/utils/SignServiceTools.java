/*
 * Computes signing periods for service packages and shows bottom popups for picking them.
 * selectDatePopupWindow builds a list of whole-year or half-year ranges and passes the picked text
 * to an ISelectDatePopupWindow. selectMonthPopupWindow delegates to YearAndMonthPicker and passes
 * the picker itself to an ISelectMonthPopupWindow. Listeners are read only when the user confirms,
 * so they may be set before or after showing; if none is set, confirming just closes the popup.
 * The Activity given at construction is both the popups' context and the window they anchor to.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ralbedor.healthservicedoctor.widget.popwindow.SingleTextViewPicker2;
import com.ralbedor.healthservicedoctor.widget.popwindow.YearAndMonthPicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 签约期间的选择与计算：按年签约的套餐选整年/半年期间，按月签约的套餐选起止月份
 */
public class SignServiceTools {

    private Activity mContext;
    private ISelectDatePopupWindow iSelectDatePopupWindow;
    private ISelectMonthPopupWindow iSelectMonthPopupWindow;

    public SignServiceTools(Activity context) {
        mContext = context;
    }

    /**
     * 生效年月：从 year 年 month 月起往后 signMonthCondition 个月
     *
     * @return {年, 月}
     */
    public int[] calculationYearAndMonth(int month, int year, int signMonthCondition) {
        // Counts months from year zero, so carries across years fall out of the division. Month
        // 11, year 2024, plus 3 gives 24301, which is {2025, 2}.
        int total = year * 12 + (month - 1) + signMonthCondition;
        return new int[]{total / 12, total % 12 + 1};
    }

    /**
     * 起止月份之间的月数（含首尾两月），如 2024-07 到 2025-06 为 12
     */
    public static int getTwoDateMonthNumber(int startYear, int startMonth, int endYear, int endMonth) {
        // The added one makes the count inclusive, so the same start and end month gives 1.
        return (endYear - startYear) * 12 + endMonth - startMonth + 1;
    }

    /**
     * 弹出按年签约的期间选择：从服务器当前时间所在年份起，往后 yearsAhead 年，
     * 列出尚未结束的期间，选中后回调 "yyyy.MM.dd~yyyy.MM.dd"
     *
     * @param currentTime   服务器时间，"yyyy-MM-dd ..."；解析不了时用本机时间
     * @param yearCondition PACKAGE_SIGN_YEAR_HALF 半年，PACKAGE_SIGN_YEAR_WHOLE 整年，
     *                      PACKAGE_SIGN_YEAR_WHOLE_HALF 整年或半年
     */
    public void selectDatePopupWindow(String currentTime, String yearCondition, int yearsAhead) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (currentTime != null && currentTime.contains("-")) {
            try {
                // Only the first two dash-separated fields are read, so "2024-08-15 10:00:00"
                // gives year 2024 and month 8. A parse error keeps whatever values were already
                // set.
                year = Integer.parseInt(currentTime.split("-")[0].trim());
                month = Integer.parseInt(currentTime.split("-")[1].trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The combined condition turns on both whole-year and half-year entries. An unrecognised
        // condition leaves the list empty.
        boolean whole = "PACKAGE_SIGN_YEAR_WHOLE".equals(yearCondition)
                || "PACKAGE_SIGN_YEAR_WHOLE_HALF".equals(yearCondition);
        boolean half = "PACKAGE_SIGN_YEAR_HALF".equals(yearCondition)
                || "PACKAGE_SIGN_YEAR_WHOLE_HALF".equals(yearCondition);

        // In August 2024, with both kinds and yearsAhead 1, the list holds the 2024 whole year,
        // the 2024 second half, then the 2025 whole year, first half and second half.
        ArrayList<String> periods = new ArrayList<>();
        // A negative yearsAhead is treated as zero, so the current year is always covered.
        for (int y = year; y <= year + Math.max(yearsAhead, 0); y++) {
            if (whole) {
                periods.add(y + ".01.01~" + y + ".12.31");
            }
            // 今年上半年已过完则不再列出
            if (half && (y > year || month <= 6)) {
                periods.add(y + ".01.01~" + y + ".06.30");
            }
            if (half) {
                periods.add(y + ".07.01~" + y + ".12.31");
            }
        }

        final SingleTextViewPicker2 picker = new SingleTextViewPicker2(mContext, periods, "");
        picker.setMbuttonClickInterface(new SingleTextViewPicker2.buttonClickInterface() {
            @Override
            public void submitClick(String value, int currentPosition) {
                // The popup is dismissed before the listener is called.
                picker.dismiss();
                if (iSelectDatePopupWindow != null) {
                    iSelectDatePopupWindow.datePopupWindowClick(value);
                }
            }
        });
        // Anchored at the bottom of the activity's decor view, so the activity window must be
        // attached when this is called.
        picker.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出年月选择；可选范围见 YearAndMonthPicker。确定后回调所选年月
     */
    public void selectMonthPopupWindow(boolean isSameTime, int startYear, int startMonth,
                                       int currentYear, int currentMonth, int minIndex, int maxIndex) {
        final YearAndMonthPicker picker = new YearAndMonthPicker(mContext, isSameTime, startYear, startMonth,
                currentYear, currentMonth, minIndex, maxIndex);
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                if (iSelectMonthPopupWindow != null) {
                    // The listener gets the picker rather than values, so it reads the chosen year
                    // and month from the picker after dismissal.
                    iSelectMonthPopupWindow.monthPopupWindowClick(picker);
                }
            }
        });
        picker.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setiSelectDatePopupWindow(ISelectDatePopupWindow iSelectDatePopupWindow) {
        this.iSelectDatePopupWindow = iSelectDatePopupWindow;
    }

    public void setiSelectMonthPopupWindow(ISelectMonthPopupWindow iSelectMonthPopupWindow) {
        this.iSelectMonthPopupWindow = iSelectMonthPopupWindow;
    }

    public interface ISelectDatePopupWindow {
        /**
         * @param selectTime "起~止"，日期为 yyyy.MM.dd
         */
        void datePopupWindowClick(String selectTime);
    }

    public interface ISelectMonthPopupWindow {
        void monthPopupWindowClick(YearAndMonthPicker picker);
    }
}
