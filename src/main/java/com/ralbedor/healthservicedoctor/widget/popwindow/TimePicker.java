/*
 * Shows a popup with an hour wheel (0–23) and a minute wheel (0–59), seeded from a time string,
 * and keeps a Calendar that matches the wheels. Each wheel change reruns updateTime. When cur_date
 * equals today's date, updateTime pulls the wheels back so the time is not later than now, then
 * stores a fresh Calendar with today's date and the chosen hour and minute. The content is wrapped
 * in a one-child ViewFlipper, and showAtLocation starts it flipping. Callers attach the submit
 * handler with setRightListener and read getPickedCalendar. Cancel and dismissal restore the
 * activity's dimming.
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
import android.widget.ViewFlipper;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.DateUtil;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class TimePicker extends PopupWindow {


    private WheelView hour; 
    private WheelView min;
    private View mMenuView;
    private int mCurHour = 0;  
    private int mCurMin = 0;

    
    /**
     * Stays null until updateTime runs; initView calls it once, so it is set after construction.
     */
    private Calendar pickedCalendar = null;

    private Activity mContext;

    private String[] dateType;
    private DateNumericAdapter hourAdapter;
    private DateNumericAdapter minAdapter;
    private Button btn_submit ;
    private Button btn_cancel ;

    private ViewFlipper viewfipper;
    private String cur_date;
    private String cur_time;

    public TimePicker(Activity context) {
        super(context);
        mContext = context;
        // cur_date stays null in this constructor, so the today check in updateTime is false and
        // no clamping happens.
        cur_time = DateUtil.getNowDateHHmmssString();
        initView();
    }

    public TimePicker(Activity context, String cur_date, String cur_time) {
        super(context);
        mContext = context;
        this.cur_date = cur_date;
        this.cur_time = cur_time;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.time_picker_layout, null);
        viewfipper = new ViewFlipper(mContext);
        viewfipper.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        hour = (WheelView) mMenuView.findViewById(R.id.hour);
        hour.setVisibleItems(3);

        min = (WheelView) mMenuView.findViewById(R.id.min);
        min.setVisibleItems(3);


        btn_submit = (Button) mMenuView.findViewById(R.id.submit);
        btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);

        // For "14:05:30" the split gives "14", "05", "30", so the hour is 14 and the minute 5;
        // further parts are ignored. Without a colon the wheels start at 0:00. A part that is not
        // numeric throws NumberFormatException.
        if (this.cur_time != null && this.cur_time.contains(":")) {
            String[] split = this.cur_time.split(":");
            mCurHour = Integer.parseInt(split[0]);
            mCurMin = Integer.parseInt(split[1]);
        }

        // Entries 3 and 4 of this string array are appended to the hour and minute labels, so the
        // array needs at least five entries.
        dateType = mContext.getResources().getStringArray(R.array.date);
        hourAdapter = new DateNumericAdapter(mContext, 0, 23, 0);
        hourAdapter.setDataType(dateType[3]);
        hour.setViewAdapter(hourAdapter);
        // The range starts at 0, so the item index equals the hour value; the same holds for
        // minutes.
        hour.setCurrentItem(mCurHour);
        // One shared listener serves both wheels. The field initializer runs before the
        // constructor body, so it is already non-null here.
        hour.addChangingListener(listener);

        minAdapter = new DateNumericAdapter(mContext, 0, 59, 0);
        minAdapter.setDataType(dateType[4]);
        min.setViewAdapter(minAdapter);
        min.setCurrentItem(mCurMin);
        min.addChangingListener(listener);
        
        // Applies the clamp and fills pickedCalendar before any wheel has moved.
        updateTime(hour, min);

        viewfipper.addView(mMenuView);
        // 100000 * 60 ms is 6,000,000 ms, or 100 minutes.
        viewfipper.setFlipInterval(100000 * 60);

        this.setContentView(viewfipper);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Applies the size and focus settings to the popup if it is already showing.
        update();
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
                // dismiss also fires onDismiss, which sets the alpha to 1 again.
                backgroundAlpha(1f);
                TimePicker.this.dismiss();
            }
        });
    }


    private void updateTime(WheelView hour, WheelView min) {
        // HH yields 00–23, which parses to the current hour.
        String nowStrDate = DateUtil.getNowStrDate("HH");
        int curHour = Integer.parseInt(nowStrDate);
        // Times later than now are not allowed when the picked date is today
        if (DateUtil.getNowDateYYYYMMDDString().equals(cur_date) && hour.getCurrentItem() > curHour)
            hour.setCurrentItem(curHour);

        String nowStrDate2 = DateUtil.getNowStrDate("mm");
        int curMin = Integer.parseInt(nowStrDate2);
        // The minutes are clamped only when the hour wheel, after its own clamp, sits on the
        // current hour. Example, today at 10:20 with wheels at 12:45: the hour drops to 10, then
        // 45 > 20 drops the minute to 20, giving 10:20.
        if (DateUtil.getNowDateYYYYMMDDString().equals(cur_date) && hour.getCurrentItem() == curHour && min.getCurrentItem() > curMin)
            min.setCurrentItem(curMin);

        // The new Calendar holds today's date and the current seconds and milliseconds; only the
        // hour and minute are replaced.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
        instance.set(Calendar.MINUTE, min.getCurrentItem());
        String s = hour.getCurrentItem() + ":" + min.getCurrentItem();
        instance.getTime();
        // Each update replaces the reference with a new Calendar, so a Calendar a caller already
        // holds is not modified later.
        pickedCalendar = instance;
    }


    private OnWheelChangedListener listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateTime(hour, min);
        }
    };


    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Flipping starts only after the popup is on screen.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        viewfipper.startFlipping();
    }


    /**
     * A numeric wheel adapter that appends a unit suffix to each number and draws items as
     * WheelTextViews.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        private String dataType = "";

        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            setTextSize(16);
        }

        @Override
        public CharSequence getItemText(int index) {
            // The label is the base numeric text followed by dataType, which is empty until
            // setDataType is called.
            return super.getItemText(index) + dataType;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }


        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Indices outside 0..count-1 return null.
            if (index >= 0 && index < getItemsCount()) {
                if (cachedView == null) {
                    // A new WheelTextView is made only when there is no recycled view. It is grey
                    // by default and black when it is the current item.
                    cachedView = new WheelTextView(context);
                    ((WheelTextView) cachedView).setDefaultColor(Color.parseColor("#FFCCCCCC"));
                    ((WheelTextView) cachedView).setCurrentColor(Color.parseColor("#FF000000"));
                }
                CharSequence itemText = getItemText(index);
                ((WheelTextView) cachedView).setText(itemText == null ? "" : itemText);
                configureTextView((WheelTextView) cachedView);
                return cachedView;
            }
            return null;
        }
    }


    /**
     * Reflects the last wheel change or the initial setup, and is clamped to now when the date is
     * today.
     */
    public Calendar getPickedCalendar() {
        return pickedCalendar;
    }

    /**
     * Works only after construction, since btn_submit is found in initView.
     */
    public void setRightListener(View.OnClickListener listener) {
        this.btn_submit.setOnClickListener(listener);
    }
}
