/*
 * Shows a full-width popup with a three-row scroll wheel over a list of strings, plus submit and
 * cancel buttons. The constructor inflates the layout and binds the wheel to an inner adapter that
 * reads mDatas. It preselects the entry equal to selectedText, or else the first one, then sizes
 * the window and dims the host activity at once. Cancel and any dismissal restore full opacity.
 * The submit button has no click handler until setMbuttonClickInterface is called; after that it
 * reports the wheel's current string and index, but does not close the popup itself.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;

import java.util.ArrayList;

import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class SingleTextViewPicker2 extends PopupWindow {
    private ArrayList<String> mDatas = new ArrayList<>();
    private View mMainView;
    private Activity mContext;

    private Button btn_submit, btn_cancel;
    private WheelView wheelView;
    /**
     * Text to preselect. Null or empty falls back to the first entry.
     */
    private String selectedText = "";

    public SingleTextViewPicker2(Activity context, ArrayList<String> datas, String selectedText) {
        super(context);
        mContext = context;
        // Stores the caller's list itself, not a copy, so the adapter and the submit handler see
        // any later changes the caller makes to it.
        mDatas = datas;
        this.selectedText = selectedText;
        initView();
    }


    private void initView() {
        mMainView = ((LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.textview_picker_layout2, null);

        wheelView = (WheelView) mMainView.findViewById(R.id.items);
        // Shows three rows of the wheel at a time.
        wheelView.setVisibleItems(3);
        wheelView.setViewAdapter(new ItemsTextAdapter(mContext));

        // indexOf uses equals and returns the first match, so with duplicates the earliest one is
        // chosen. For example, with datas [A, B, C], selectedText B selects index 1, while D or an
        // empty string selects 0.
        if (!TextUtils.isEmpty(selectedText) && mDatas.indexOf(selectedText) != -1) {
            int currentPosition = mDatas.indexOf(selectedText);
            wheelView.setCurrentItem(currentPosition);
        } else {
            wheelView.setCurrentItem(0);//默认选中第一个
        }

        btn_submit = (Button) mMainView.findViewById(R.id.submit);
        btn_cancel = (Button) mMainView.findViewById(R.id.cancel);

        //  设置弹出窗体的View
        this.setContentView(mMainView);
        //      设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //      设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //      设置弹出窗体可点击
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));  //取消背景色
        this.update();  //刷新状态

        // Dimming happens here, at construction time, before the caller shows the popup.
        backgroundAlpha(0.5f);

        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dismiss listener sets alpha 1 again afterwards. Calling it twice with 1 only
                // clears the flag again.
                backgroundAlpha(1f);
                dismiss();
            }
        });
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Uses an exact float comparison: only 1f clears FLAG_DIM_BEHIND, while for example 0.5f
        // adds it.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    public interface buttonClickInterface {
        void submitClick(String hospotialName, int currentPosition);
    }

    /**
     * Each call replaces the submit button's click listener, so only the last interface passed is
     * notified.
     */
    public void setMbuttonClickInterface(final buttonClickInterface mbuttonClickInterface) {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int currentItem = wheelView.getCurrentItem();
                // With an empty list the wheel still reports index 0, so nothing is submitted.
                if (mbuttonClickInterface != null && currentItem >= 0 && currentItem < mDatas.size()) {
                    // Passes both the string and its index. For example, with the wheel at 2 over
                    // [A, B, C], it submits (C, 2).
                    mbuttonClickInterface.submitClick(mDatas.get(currentItem), currentItem);
                }
            }
        });
    }


    /**
     * Adapter the wheel queries for its item count and item views. It reads the enclosing mDatas
     * directly.
     */
    private class ItemsTextAdapter extends AbstractWheelTextAdapter {

        public ItemsTextAdapter(Context context) {
            super(context);
            // Sets 16 as the text size that configureTextView applies to each item.
            setTextSize(16);
        }

        protected CharSequence getItemText(int index) {
            return mDatas.get(index);
        }

        public int getItemsCount() {
            return mDatas.size();
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Indexes outside 0 to size-1 return null, which covers positions past either end of
            // the list.
            if (index >= 0 && index < getItemsCount()) {
                if (convertView == null) {
                    // A new WheelTextView gets its default and current colors only when it is
                    // created. Reused views keep the colors they were given then.
                    convertView = new WheelTextView(context);
                    ((WheelTextView) convertView).setDefaultColor(Color.parseColor("#FFCCCCCC"));
                    ((WheelTextView) convertView).setCurrentColor(Color.parseColor("#f7389fff"));
                }
                WheelTextView wheelTextView = (WheelTextView) convertView;
                CharSequence itemText = getItemText(index);
                // A null entry is shown as an empty string.
                wheelTextView.setText(itemText == null ? "" : itemText);
                // Runs on every bind, so reused views get the base styling and the sans-serif
                // normal typeface again.
                configureTextView(wheelTextView);
                return convertView;
            }
            return null;
        }
    }


}
