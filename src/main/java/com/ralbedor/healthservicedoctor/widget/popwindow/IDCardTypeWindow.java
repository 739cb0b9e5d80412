/*
 * A popup with a three-row wheel for picking one entry from a list, handing the picked data object
 * back. The constructor fills tempList with each item's name, builds the wheel over those names,
 * preselects the entry matching the passed string and dims the host activity. Submit sends the
 * dataList entry at the wheel's current index to OnSubmitClickListener and closes; every close
 * path restores full brightness through the dismiss listener. Although generic in T, initData
 * casts dataList to List<SingleChooseWheelData>, so its elements must be of that type.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class IDCardTypeWindow<T> extends PopupWindow {
    /**
     * The caller's list, kept by reference; the wheel index picks from it on submit.
     */
    private List<T> dataList = new ArrayList<T>();
    /**
     * Display names in the same order as dataList, so index i here matches index i there.
     */
    private List<String> tempList = new ArrayList<String>();

    private Button btn_cancel;
    private Button btn_submit;
    private WheelView wheelView;

    private View mMainView;
    private Activity mContext;

    private IDCardTypeWindow<T>.MyArrayAdapter arrayAdapter;

    private OnSubmitClickListener mOnSubmitClickListener;

    /**
     * Name to preselect; empty or not in tempList falls back to the first row.
     */
    private String selectedText = "";
    private TextView textViewTitle;

    public IDCardTypeWindow(Activity context, List<T> dataList, String title,
                            String string) {
        super(context);
        this.mContext = context;
        this.dataList = dataList;
        selectedText = string;
        initData();
        initView();
        // Set after initView because textViewTitle is only looked up there.
        textViewTitle.setText(title);
    }

    private void initData() {
        // A null dataList leaves tempList empty, giving an empty wheel.
        if (dataList != null) {
            for (SingleChooseWheelData data : (List<SingleChooseWheelData>) dataList) {
                tempList.add(data.getName());
            }
        }
    }

    private void initView() {
        // 设置弹出窗体的布局
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.idcard_type_popupwindow, null);
        textViewTitle = (TextView) mMainView.findViewById(R.id.tv_title);
        btn_submit = (Button) mMainView.findViewById(R.id.submit);
        btn_cancel = (Button) mMainView.findViewById(R.id.cancel);

        wheelView = (WheelView) mMainView.findViewById(R.id.wheelView);
        // Three rows show at once, with the selected one in the middle.
        wheelView.setVisibleItems(3);
        // toArray makes a new array, so names added to tempList after this point never reach the
        // wheel.
        arrayAdapter = new MyArrayAdapter(mContext,
                tempList.toArray(new String[0]));
        wheelView.setViewAdapter(arrayAdapter);

        wheelView.setCurrentItem(0);
        // With names A, B, C and a passed string of B, indexOf gives 1 and the wheel starts on B;
        // an empty string or D leaves it on row 0.
        if (!TextUtils.isEmpty(selectedText)
                && tempList.indexOf(selectedText) != -1) {
            int itemIndex = tempList.indexOf(selectedText);
            wheelView.setCurrentItem(itemIndex);
        } else {
            wheelView.setCurrentItem(0);
        }


        // 设置弹出窗体的View
        this.setContentView(mMainView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);


        // Dimming happens at construction, not when the window is later shown.
        backgroundAlpha(0.5f);
        // Covers every way of closing: cancel, submit, outside touch or back key.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

                backgroundAlpha(1f);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss listener also sets alpha back to 1, so brightness returns either
                // way.
                backgroundAlpha(1f);
                dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentItem = wheelView.getCurrentItem();
                // The wheel index lines up with dataList because tempList is built in the same
                // order. With a null or empty dataList nothing is submitted.
                if (mOnSubmitClickListener != null && dataList != null && currentItem < dataList.size()) {
                    mOnSubmitClickListener.onSubmitClick(dataList.get(currentItem));
                }
                // Closes whether or not anything was submitted.
                dismiss();
            }
        });
    }

    /**
     * 设置背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Writes the alpha into the activity window's attributes; exactly 1 clears FLAG_DIM_BEHIND
        // and any other value such as 0.5 sets it, and setAttributes must follow for the window to
        // apply the change.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);

    }

    /**
     * Read at click time, so it can be set any time before the user taps submit.
     */
    public void setmOnSubmitClickListener(
            OnSubmitClickListener mOnSubmitClickListener) {
        this.mOnSubmitClickListener = mOnSubmitClickListener;
    }

    /**
     * Declared generic, but the field holds the raw type, so the item passed in is not
     * type-checked against T.
     */
    public interface OnSubmitClickListener<T> {
        void onSubmitClick(T item);
    }

    private class MyArrayAdapter extends ArrayWheelAdapter<Object> {

        public MyArrayAdapter(Context context, String[] items) {
            super(context, items);
            // Every wheel row uses text size 16.
            setTextSize(16);
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Indices outside 0 to item count minus one get null instead of a view.
            if (index >= 0 && index < getItemsCount()) {
                if (cachedView == null) {
                    // A new WheelTextView is built only when there is no cached view to reuse; it
                    // gets one color for ordinary rows and another for the centered row.
                    cachedView = new WheelTextView(context);
                    ((WheelTextView) cachedView).setDefaultColor(Color
                            .parseColor("#FFCCCCCC"));
                    ((WheelTextView) cachedView).setCurrentColor(Color
                            .parseColor("#3f83f5"));

                }
                WheelTextView textView = ((WheelTextView) cachedView);
                CharSequence text = getItemText(index);
                // A null item text is shown as an empty string.
                textView.setText((text == null) ? "" : text);
                // Called on every bind, cached or new, so the typeface set in configureTextView
                // applies to reused rows too.
                configureTextView(textView);
                return cachedView;
            }
            return null;
        }
    }
}
