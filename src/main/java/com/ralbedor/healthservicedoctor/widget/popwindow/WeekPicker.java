/*
 * Shows a popup with a single wheel listing the 52 weeks that end with the current week. Each
 * label reads "start —— end", with dots in place of dashes. Index 0 is the week containing today
 * and index i is the week i weeks earlier, so the wheel index doubles as a weeks-ago count.
 * Callers read the choice through getWeekInterval or getCurrentItem and attach their own submit
 * handler. The default cancel handler and onDismiss restore the activity's dimming.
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
import com.ralbedor.healthservicedoctor.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WeekPicker extends PopupWindow {


    private WheelView week;

    private Activity mContext;
    private View mMainView;
    private Button btn_submit;
    private Button btn_cancel;

    /**
     * Defaults to 0, the current week; the second constructor sets it.
     */
    private int curWeekItemIndex = 0;
    private String[] weekDatas;
    private MyArrayAdapter weekAdapter;

    public WeekPicker(Activity context) {
        super(context);
        mContext = context;
        initWeekData();
        initView();
    }

    public WeekPicker(Activity context, int curWeekItemIndex) {
        super(context);
        mContext = context;
        this.curWeekItemIndex = curWeekItemIndex;

        // Must run before initView, because the adapter is built from weekDatas.
        initWeekData();
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = mInflater.inflate(R.layout.week_picker_layout, null);

        btn_submit = (Button) mMainView.findViewById(R.id.submit);
        btn_cancel = (Button) mMainView.findViewById(R.id.cancel);
        week = (WheelView) mMainView.findViewById(R.id.week);
        week.setVisibleItems(3);

        weekAdapter = new MyArrayAdapter(mContext, weekDatas);
        week.setViewAdapter(weekAdapter);
        week.setCurrentItem(curWeekItemIndex);


        this.setContentView(mMainView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // Dims the activity at construction; onDismiss sets the alpha back to 1.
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
                WeekPicker.this.dismiss();
            }
        });
    }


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


    private void initWeekData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 52; i++) {
            // A fresh Date each pass is the anchor, so every week is measured back from today.
            Date date = new Date();
            // Moves back i * 7 days; for example, i = 2 goes 14 days back, into the week two weeks
            // earlier.
            Date backOrAddDate = DateUtil.getBackOrAddDate2(date, -(i * 7));
            String startDay = DateUtil.getStartDayOfWeekString(backOrAddDate);
            String lastDay = DateUtil.getLastDayOfWeek(backOrAddDate);
            // Dashes in both dates become dots, joined by the fixed separator.
            list.add(startDay.replace("-", ".") + " ——  " + lastDay.replace("-", "."));
        }
        weekDatas = list.toArray(new String[list.size()]);
    }


    /**
     * An array wheel adapter that draws each week label as a WheelTextView with a sans-serif face.
     */
    private class MyArrayAdapter extends ArrayWheelAdapter<String> {


        public MyArrayAdapter(Context context, String[] items) {
            super(context, items);
            setTextSize(16);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Returns the base label unchanged.
            return super.getItemText(index);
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

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }


    /**
     * Returns the label text at the wheel's current position.
     */
    public String getWeekInterval() {
        return weekAdapter.getItemText(week.getCurrentItem()).toString();
    }


    /**
     * The weeks-ago index, suitable for passing back to the second constructor.
     */
    public int getCurrentItem() {
        return week.getCurrentItem();
    }


    /**
     * Works only after construction, since btn_submit is found in initView.
     */
    public void setSubmitListener(View.OnClickListener listener) {
        this.btn_submit.setOnClickListener(listener);
    }

}
