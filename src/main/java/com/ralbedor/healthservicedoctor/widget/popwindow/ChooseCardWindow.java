/*
 * Builds a bottom popup menu entirely in code: a vertical list of white rows, one per string in
 * items, followed by a cancel row set apart by a wider gap. Tapping an option row passes that
 * row's text to the listener set through setOnItemClickListener, but it does not dismiss the
 * window; only the cancel row calls dismiss here. The host activity's window is dimmed as soon as
 * the popup is constructed, and the dismiss listener restores full alpha. So the dimming runs from
 * construction until dismissal, even if the popup is shown later or never.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 底部选项菜单：每个选项一行，最后是“取消”；点中一项回调该项文字
 * 构造时即把界面调暗，dismiss 后恢复
 */
public class ChooseCardWindow extends PopupWindow {
    private Activity mContext;
    private OnItemClickListener onItemClickListener;

    public ChooseCardWindow(Activity context, List<String> items) {
        super(context);
        mContext = context;
        initView(items);
    }

    private void initView(List<String> items) {
        LinearLayout mainView = new LinearLayout(mContext);
        mainView.setOrientation(LinearLayout.VERTICAL);
        mainView.setBackgroundColor(Color.parseColor("#eeeeee"));

        // The loop variable is final so each anonymous listener captures its own row's text. An
        // empty list leaves only the cancel row.
        for (final String item : items) {
            TextView textView = createItem(item);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so setOnItemClickListener may be
                    // called after construction. With none set, taps on option rows do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50));
            // The 1px gap lets the grey container background show between the white rows, and that
            // strip forms the divider.
            params.bottomMargin = 1;// 1px 灰线分隔
            mainView.addView(textView, params);
        }

        TextView cancel = createItem("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50));
        // A 6dp top margin shows a wider band of the grey background between the options and
        // cancel.
        cancelParams.topMargin = dp2px(6);
        mainView.addView(cancel, cancelParams);

        this.setContentView(mainView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A fully transparent, non-null background means only the rows' white and the container's
        // grey are visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Dimming is applied here at construction, not when the popup is shown. It is undone only
        // by the dismiss listener below.
        backgroundAlpha(0.5f);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private TextView createItem(String text) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }

    /**
     * Converts dp to whole pixels for the current display, truncating the fraction. For example,
     * 50dp at density 2.0 gives 100px and 6dp at density 1.5 gives 9px.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * 设置界面背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        // Exactly 1 is treated as fully opaque, so the dim flag is cleared; any other value sets
        // it.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The modified attributes only take effect once they are written back to the window.
        mContext.getWindow().setAttributes(lp);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reports the row's text rather than its index, so rows with duplicate strings cannot be told
     * apart.
     */
    public interface OnItemClickListener {
        void onItemClick(String text);
    }
}
