/*
 * A popup with year and month wheels (the day wheel is hidden) limited to an inclusive span of
 * months. Each month is held as one integer: year*12 plus the zero-based month. The constructor
 * derives firstMonth and lastMonth either from the current month plus offsets or from a given
 * start month. The year wheel then lists their years, and updateMonths rebuilds the month wheel
 * with the months allowed in the chosen year. pickedMonth remembers the chosen month number so a
 * year change can keep it where allowed. Callers read getYearInterval and getMonthInterval from
 * the submit listener set through setRightListener, and the host window is dimmed from
 * construction until dismissal.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ralbedor.healthservicedoctor.R;

import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 年、月选择器（签约起止月份）。
 * 可选月份：isSameTime 为 true 时是 current 月往后 minIndex 到 maxIndex 个月，
 * 为 false 时是 start 月到 current 月往后 maxIndex 个月。
 */
public class YearAndMonthPicker extends PopupWindow {

    private Activity mContext;
    private WheelView year;
    private WheelView month;
    private Button btn_submit;
    private Button btn_cancel;

    /** 可选的第一个和最后一个月，以 年*12+(月-1) 计 */
    private int firstMonth;
    private int lastMonth;
    /** 上次选的月份 1-12，换年时尽量保留 */
    private int pickedMonth;

    public YearAndMonthPicker(Activity context, boolean isSameTime, int startYear, int startMonth,
                              int currentYear, int currentMonth, int minIndex, int maxIndex) {
        super(context);
        mContext = context;
        // For example, month 12 of year Y encodes as Y*12+11, and the next value, Y*12+12, decodes
        // back through /12 and %12 to year Y+1, month 1.
        int current = currentYear * 12 + currentMonth - 1;
        // With isSameTime, minIndex is an offset from the current month. Otherwise the start month
        // is used and minIndex is ignored.
        firstMonth = isSameTime ? current + minIndex : startYear * 12 + startMonth - 1;
        // The max keeps lastMonth from falling before firstMonth, so the span always holds at
        // least one month even when current+maxIndex is earlier than the start.
        lastMonth = Math.max(firstMonth, current + maxIndex);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.date_picker_layout, null);
        btn_submit = (Button) mMenuView.findViewById(R.id.submit);
        btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);
        year = (WheelView) mMenuView.findViewById(R.id.year);
        month = (WheelView) mMenuView.findViewById(R.id.month);
        mMenuView.findViewById(R.id.day).setVisibility(View.GONE);
        year.setVisibleItems(3);
        month.setVisibleItems(3);

        // Year wheel item i is year firstMonth/12 + i.
        year.setViewAdapter(new DatePicker.DateNumericAdapter(mContext, firstMonth / 12, lastMonth / 12, "年"));
        year.setCurrentItem(0);
        // Relies on the year wheel already sitting at item 0, so this is the first allowed month
        // of the first year.
        pickedMonth = minMonthOfYear();
        updateMonths();
        year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A year change rebuilds the month list for the newly selected year.
                updateMonths();
            }
        });
        month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Stores the month number rather than the wheel index, because the same index
                // means different months in years whose first allowed month differs.
                pickedMonth = getMonth();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        backgroundAlpha(0.5f);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(1f);
                YearAndMonthPicker.this.dismiss();
            }
        });
    }

    /**
     * 月轮只列所选年份里可选的月份，换年时尽量保留原来的月份
     */
    private void updateMonths() {
        month.setViewAdapter(new DatePicker.DateNumericAdapter(mContext, minMonthOfYear(), maxMonthOfYear(), "月"));
        // Clamps the remembered month into this year's allowed months. With months 5–12 allowed,
        // pickedMonth 3 gives index 0 (month 5); with 1–8 allowed, pickedMonth 11 gives index 7
        // (month 8).
        int index = Math.max(0, Math.min(pickedMonth, maxMonthOfYear()) - minMonthOfYear());
        month.setCurrentItem(index);
    }

    private int getYear() {
        // Undoes the year wheel offset set up in initView.
        return firstMonth / 12 + year.getCurrentItem();
    }

    private int getMonth() {
        // Month index 0 is this year's first allowed month, not January.
        return minMonthOfYear() + month.getCurrentItem();
    }

    private int minMonthOfYear() {
        // Only the first year is cut at the front. For example, firstMonth = Y*12+4 gives 5 for
        // year Y and 1 for every later year.
        return getYear() == firstMonth / 12 ? firstMonth % 12 + 1 : 1;
    }

    private int maxMonthOfYear() {
        // Only the last year is cut at the end. For example, lastMonth = Y*12+2 gives 3 for year Y
        // and 12 for earlier years.
        return getYear() == lastMonth / 12 ? lastMonth % 12 + 1 : 12;
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 所选年份，如 "2024"
     */
    public String getYearInterval() {
        return String.valueOf(getYear());
    }

    /**
     * 所选月份，两位，如 "07"
     */
    public String getMonthInterval() {
        // Locale.US keeps the digits ASCII whatever the device locale, and %02d pads single
        // digits, so 7 becomes "07".
        return String.format(Locale.US, "%02d", getMonth());
    }

    public void setRightListener(View.OnClickListener listener) {
        this.btn_submit.setOnClickListener(listener);
    }
}
