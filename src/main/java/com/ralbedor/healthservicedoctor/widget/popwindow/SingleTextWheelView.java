/*
 * Shows a full-width popup with a three-row scroll wheel over a copy of a string list, and closes
 * it when a wheel item is clicked. The constructor copies the list and binds the inner adapter. It
 * registers the popup itself as the wheel's click listener and preselects the entry matching
 * selectedText, or else the first one. It then sizes the window and dims the host activity
 * immediately. A click reports the wheel's current string and index to OnItemClickListener, if one
 * is set, then dismisses; dismissal restores full opacity.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 带滚轮的弹窗
 */
public class SingleTextWheelView extends PopupWindow implements OnWheelClickedListener {
    /**
     * Filled by copying the caller's list in the constructor, so later changes to the caller's
     * list do not reach the wheel.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private View mMainView;
    private Activity mContext;

    private WheelView wheelView;
    private String selectedText = "";

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String Text, int position);
    }


    public SingleTextWheelView(Activity context, ArrayList<String> datas, String selectedText) {
        super(context);
        mContext = context;
        // addAll copies the elements into mDatas. A null datas throws here.
        mDatas.addAll(datas);
        this.selectedText = selectedText;
        initView();
    }


    private void initView() {
        mMainView = ((LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.textview_picker_with_wheel_layout, null);

        wheelView = (WheelView) mMainView.findViewById(R.id.items);
        wheelView.setVisibleItems(3);
        wheelView.setViewAdapter(new ItemsTextAdapter(mContext));
        // Registering this popup makes onItemClicked below fire for wheel clicks.
        wheelView.addClickingListener(this);

        // The first equal entry is preselected, otherwise index 0. For example, with [A, B, C],
        // selectedText C selects 2.
        if (!TextUtils.isEmpty(selectedText) && mDatas.indexOf(selectedText) != -1) {
            int currentPosition = mDatas.indexOf(selectedText);
            wheelView.setCurrentItem(currentPosition);
        } else {
            wheelView.setCurrentItem(0);//默认选中第一个
        }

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

        // Dims the activity as soon as the popup is constructed, before it is shown. The dismiss
        // listener restores it.
        backgroundAlpha(0.5f);

        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1f);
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
        // Uses an exact float comparison: only 1f clears FLAG_DIM_BEHIND, while any other value
        // adds it.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Replaces any earlier listener. Null means clicks only dismiss.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(mDatas.get(wheel.getCurrentItem()), wheel.getCurrentItem());
        }
        // Dismisses after every click, whether or not a listener was notified. Dismissing restores
        // the activity's alpha through the dismiss listener.
        dismiss();
    }


    /**
     * Adapter the wheel queries for its count and item views. It reads the enclosing copied mDatas
     * directly.
     */
    private class ItemsTextAdapter extends AbstractWheelTextAdapter {

        public ItemsTextAdapter(Context context) {
            super(context);
            // Sets 18 as the text size that configureTextView applies to each item.
            setTextSize(18);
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
            // Indexes outside 0 to size-1 get null instead of a view.
            if (index >= 0 && index < getItemsCount()) {
                if (convertView == null) {
                    // Colors are set only on newly created views. Reused views keep theirs.
                    convertView = new WheelTextView(context);
                    ((WheelTextView) convertView).setDefaultColor(Color.parseColor("#FFCCCCCC"));
                    ((WheelTextView) convertView).setCurrentColor(Color.parseColor("#000000"));
                }
                WheelTextView wheelTextView = (WheelTextView) convertView;
                CharSequence itemText = getItemText(index);
                // A null entry is shown as an empty string.
                wheelTextView.setText(itemText == null ? "" : itemText);
                // Runs on every bind, so reused views are restyled with the sans-serif normal
                // typeface.
                configureTextView(wheelTextView);
                return convertView;
            }
            return null;
        }
    }


}
