/*
 * A popup with two text rows whose labels, visibility and click handlers the caller sets.
 * Construction dims the host activity and dismissal restores it. Tapping a row does not close the
 * window by itself, so the listeners given to setFirstClickListener and setSecondClickListener
 * have to call dismiss to close it.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;

public class ItemChooseWindow extends PopupWindow{
    private View mMainView;
    private Activity mContext;
    private TextView tv_set_read;
    private TextView tv_delete;
    public ItemChooseWindow(Activity context) {
        super(context);
        this.mContext=context;
        initView();

    }

    private void initView() {
        // 设置弹出窗体的布局
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_item_choose, null);
        // First row; its text comes from setItemText.
        tv_set_read = (TextView) mMainView.findViewById(R.id.tv_set_read);
        // Second row; its text also comes from setItemText.
        tv_delete = (TextView) mMainView.findViewById(R.id.tv_delete);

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


        // Dimming starts at construction, not when the window is shown.
        backgroundAlpha(0.5f);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full brightness however the window is closed.
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Writes the alpha into the activity window's attributes; exactly 1 clears FLAG_DIM_BEHIND
        // and other values such as 0.5 set it, applied by setAttributes.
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
     * 设置item text值
     */
    public void setItemText(String firstString,String secondString){
        // First string goes to the first row and second string to the second row.
        tv_set_read.setText(firstString);
        tv_delete.setText(secondString);
    }
    /**
     * 设置item布局是否隐藏
     */
    public void setItemVisible(boolean isFirstItemShow,boolean isSecondItemShow){
       // GONE frees the row's space, so calling with false, true moves the second row up into the
       // first row's place.
       tv_set_read.setVisibility(isFirstItemShow?View.VISIBLE:View.GONE);
       tv_delete.setVisibility(isSecondItemShow?View.VISIBLE:View.GONE);
    }

    public void setFirstClickListener(View.OnClickListener clickListener){
        // Replaces any earlier listener on the first row.
        tv_set_read.setOnClickListener(clickListener);
    }
    public void setSecondClickListener(View.OnClickListener clickListener){
        // Replaces any earlier listener on the second row.
        tv_delete.setOnClickListener(clickListener);
    }
}
