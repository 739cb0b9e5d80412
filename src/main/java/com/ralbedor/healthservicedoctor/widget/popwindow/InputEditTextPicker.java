/*
 * A full-screen popup holding a text field with submit and cancel actions, dimming the host
 * activity from the moment it is built. Construction inflates the layout and dims the activity,
 * and any close restores full brightness through the dismiss listener. Submit and cancel do
 * nothing until setMbuttonClickInterface and setCancelButtonClickInterface attach callbacks, and
 * neither action closes the window, so the caller must call dismiss.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

import java.util.ArrayList;

public class InputEditTextPicker extends PopupWindow {
    private ArrayList<String> mDatas = new ArrayList<String>();
    private TextView btn_cancel;
    private TextView btn_submit;
    private View mMainView;
    /**
     * Its text is read only when submit is tapped.
     */
    private ClearEditText inputEdit;

    /**
     * Must be an Activity because backgroundAlpha works on its window.
     */
    private Activity mContext;

    public InputEditTextPicker(Activity context){
        super(context);
         this.mContext=context;
        this.mDatas=mDatas;
        // The buttons exist only after this, so the setters below can bind to them once the
        // constructor has returned.
        initView();
    }

    private void initView() {
        // 设置弹出窗体的布局
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_input, null);
        inputEdit=(ClearEditText)mMainView.findViewById(R.id.id_input);
        btn_submit = (TextView) mMainView.findViewById(R.id.tv_submit);
        btn_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
        // 设置弹出窗体的View
        this.setContentView(mMainView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);


        // Dims as soon as the window is constructed, before it is shown.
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
        // Writes the alpha into the activity window's attributes; exactly 1 clears
        // FLAG_DIM_BEHIND, any other value sets it, and setAttributes applies the change.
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
     * Replaces any earlier submit listener; the text is passed untrimmed, so "  a " arrives as is,
     * and the window stays open.
     */
    public void setMbuttonClickInterface(final buttonClickInterface mbuttonClickInterface){
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null callback makes the tap do nothing.
                    if (mbuttonClickInterface!=null){
                        mbuttonClickInterface.submitClick(inputEdit.getText().toString());
                    }
                }
            });
    }

    /**
     * Replaces any earlier cancel listener; tapping cancel does not close the window by itself.
     */
    public void setCancelButtonClickInterface(final buttonCancelClickInterface mbuttonCancelClickInterface){
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mbuttonCancelClickInterface!=null){
                    mbuttonCancelClickInterface.cancelButtonClick();
                }
            }
        });
    }
    public interface buttonClickInterface {
        void submitClick(String data);
    }
    public interface buttonCancelClickInterface {
        void cancelButtonClick();
    }


}
