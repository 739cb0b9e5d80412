/*
 * A popup with year, month and day wheels that keeps the picked date inside an inclusive range, by
 * default thirty years ago through today. Every wheel change goes through one shared listener. It
 * rebuilds a date from the three wheel positions, caps the day at the month's length, clamps the
 * date into the range and writes it back through setWheels, which also records pickedCalendar. The
 * adjusting flag stops the listener reacting to those programmatic wheel moves. Callers read
 * getPickedCalendar inside the submit listener they install with setRightListener. The host window
 * is dimmed from construction until dismissal.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 年、月、日选择器（setDayVisibility(false) 时只选年月）。可选日期为近 30 年到今天，不能选将来的日期。
 */
public class DatePicker extends PopupWindow {

    private Activity mContext;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private Button btn_submit;
    private Button btn_cancel;

    /** 可选范围 */
    private Calendar minCalendar;
    /**
     * The shown constructors build both bounds from today(), so they fall at midnight, and clamp
     * compares whole days against them.
     */
    private Calendar maxCalendar;
    /**
     * Holds the last date written to the wheels. It is set from the end of initView onward,
     * because setWheels always assigns it.
     */
    private Calendar pickedCalendar;
    /** 轮子由代码调整时不再响应变化 */
    private boolean adjusting = false;

    /**
     * @param date 初始日期 yyyy-MM-dd
     */
    public DatePicker(Activity context, String date) {
        this(context, date, yearsFrom(today(), -30), today());
    }

    /**
     * The year wheel spans the years of min and max, and the initial date is parsed and then
     * clamped into the range before the wheels are set.
     */
    DatePicker(Activity context, String date, Calendar min, Calendar max) {
        super(context);
        mContext = context;
        minCalendar = min;
        maxCalendar = max;
        initView(parse(date));
    }

    private void initView(Calendar init) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.date_picker_layout, null);
        btn_submit = (Button) mMenuView.findViewById(R.id.submit);
        btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);
        year = (WheelView) mMenuView.findViewById(R.id.year);
        month = (WheelView) mMenuView.findViewById(R.id.month);
        day = (WheelView) mMenuView.findViewById(R.id.day);
        year.setVisibleItems(3);
        month.setVisibleItems(3);
        day.setVisibleItems(3);

        // Year wheel item i stands for minCalendar's year plus i. The listener and setWheels both
        // rely on this offset.
        year.setViewAdapter(new DateNumericAdapter(mContext, minCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.YEAR), "年"));
        // The month wheel index equals Calendar.MONTH, so 0 is January.
        month.setViewAdapter(new DateNumericAdapter(mContext, 1, 12, "月"));
        // The listeners are attached before the first setWheels call, which is one reason
        // setWheels raises adjusting around its own wheel moves.
        year.addChangingListener(listener);
        month.addChangingListener(listener);
        day.addChangingListener(listener);
        // The day wheel gets its adapter inside setWheels, sized to the initial month.
        setWheels(clamp(init));

        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Dims the host window at construction; the dismiss listener below restores it.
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
                DatePicker.this.dismiss();
            }
        });
    }

    /**
     * Shared by all three wheels. It reads every wheel's current position rather than using the
     * changed wheel's newValue.
     */
    private OnWheelChangedListener listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Ignores changes caused by setWheels, which would otherwise re-enter this listener
            // for each wheel it moves.
            if (adjusting) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes the time fields, so the rebuilt date is midnight and compares by day
            // with the bounds.
            calendar.clear();
            int y = minCalendar.get(Calendar.YEAR) + year.getCurrentItem();
            int m = month.getCurrentItem();
            // Setting day 1 first makes getActualMaximum report the length of the selected month.
            calendar.set(y, m, 1);
            // 换月后日数可能变少，如 3 月 31 日换到 2 月取 2 月最后一天
            int d = Math.min(day.getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, d);
            // Clamping can move every wheel. For example, choosing the last year while a month
            // after the maximum's month is selected snaps all wheels to maxCalendar.
            setWheels(clamp(calendar));
        }
    };

    /**
     * 把三个轮子转到给定日期，并记下所选日期
     */
    private void setWheels(Calendar calendar) {
        // adjusting must be raised before any setCurrentItem, because each move can fire the
        // shared listener.
        adjusting = true;
        year.setCurrentItem(calendar.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR));
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day adapter is replaced on every call, so the day wheel lists exactly the days of
        // the chosen month, for example 29 in a leap-year February.
        day.setViewAdapter(new DateNumericAdapter(mContext, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        adjusting = false;
        // Stores the very object passed in, which may be a clone produced by clamp.
        pickedCalendar = calendar;
    }

    /**
     * Outside the range, returns a clone of the nearer bound so later edits to the result never
     * alter the bounds. Inside the range, returns the argument itself.
     */
    private Calendar clamp(Calendar calendar) {
        if (calendar.before(minCalendar)) {
            return (Calendar) minCalendar.clone();
        }
        if (calendar.after(maxCalendar)) {
            return (Calendar) maxCalendar.clone();
        }
        return calendar;
    }

    /**
     * 解析 yyyy-MM-dd（分隔符不限，首尾空白忽略），解析不了时取今天
     */
    private static Calendar parse(String date) {
        // Starts from today, so input with fewer than three numeric parts, such as a year-month
        // string, keeps today's date.
        Calendar calendar = today();
        if (date == null) {
            return calendar;
        }
        // Splitting on runs of non-digits accepts any separator, including slashes or Chinese unit
        // characters. A leading non-digit yields an empty first part, which fails parseInt and
        // falls back to today.
        String[] parts = date.trim().split("[^0-9]+");
        try {
            if (parts.length >= 3) {
                // Calendar is lenient by default, so an out-of-range value rolls over instead of
                // failing; month 13, for instance, becomes January of the following year. The time
                // fields stay zero from today(), and clamp later pulls the result into range.
                calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            }
        } catch (NumberFormatException e) {
            // Any part that parseInt rejects, including a number too large for int, gives today.
            return today();
        }
        return calendar;
    }

    /**
     * 今天零点
     */
    static Calendar today() {
        // Reads year, month and day, then clears and sets only those, so hour, minute, second and
        // millisecond are zero.
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        calendar.set(y, m, d);
        return calendar;
    }

    /**
     * Works on a clone, so the argument is left unchanged. Adding years from 29 February lands on
     * 28 February when the target year is not a leap year.
     */
    static Calendar yearsFrom(Calendar calendar, int years) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.YEAR, years);
        return result;
    }

    public void setDayVisibility(boolean visible) {
        // Only changes visibility. The hidden day wheel still feeds the listener, clamping and
        // pickedCalendar.
        day.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Same alpha-and-dim handling as ChooseCardWindow.backgroundAlpha: exactly 1 clears the
        // dim flag, any other value sets it.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 所选日期（零点）；只选年月时日仍按日轮的位置
     */
    public Calendar getPickedCalendar() {
        return pickedCalendar;
    }

    public void setRightListener(View.OnClickListener listener) {
        this.btn_submit.setOnClickListener(listener);
    }

    /**
     * Numeric wheel adapter that appends a unit suffix to each number and renders items as
     * WheelTextView, with a light grey default color and a black current color. YearAndMonthPicker
     * shares it.
     */
    static class DateNumericAdapter extends NumericWheelAdapter {
        private String unit;

        DateNumericAdapter(Context context, int minValue, int maxValue, String unit) {
            super(context, minValue, maxValue);
            this.unit = unit;
            setTextSize(16);
        }

        @Override
        public CharSequence getItemText(int index) {
            // The unit is appended to whatever text the base adapter produces for the index.
            return super.getItemText(index) + unit;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Indexes outside the adapter's range return null, so the wheel draws nothing for
            // them.
            if (index >= 0 && index < getItemsCount()) {
                // Colors are set only when a new view is created; a recycled view keeps the colors
                // it already has.
                if (cachedView == null) {
                    cachedView = new WheelTextView(context);
                    ((WheelTextView) cachedView).setDefaultColor(Color.parseColor("#FFCCCCCC"));
                    ((WheelTextView) cachedView).setCurrentColor(Color.parseColor("#FF000000"));
                }
                CharSequence itemText = getItemText(index);
                ((WheelTextView) cachedView).setText(itemText == null ? "" : itemText);
                // configureTextView runs on every bind, so the sans-serif typeface from the
                // override above is reapplied to recycled views too.
                configureTextView((WheelTextView) cachedView);
                return cachedView;
            }
            return null;
        }
    }
}
