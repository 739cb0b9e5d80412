/*
 * Builds a full-width popup with a title, two ClearEditText inputs, and cancel and submit buttons.
 * The caller sets the text, hints and click handling after construction. The constructor
 * configures everything at once, including dimming the host activity's window, so the activity is
 * dimmed even before the caller shows the popup. The dismiss listener undoes the dimming. Each
 * text setter ignores null or empty strings, so the layout's own text stays in place.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

/**
 * 带标题、两个输入框及取消/确定按钮的弹出窗口
 */
public class DialogWindow extends PopupWindow {
    /**
     * Host activity whose window, not the popup's, receives the alpha and dim changes made by
     * backgroundAlpha.
     */
    private Activity mContext;
    private View mMainView;

    private TextView tv_title;
    private ClearEditText et_info1;
    private ClearEditText et_info2;
    private RelativeLayout rlty_cancelSubmitBtn;
    private TextView btn_cancel;
    private TextView btn_submit;
    private TextView tv_tv_desc;

    public DialogWindow(Activity context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_dialog, null);
        tv_title = (TextView) mMainView.findViewById(R.id.tv_title);

        et_info1 = (ClearEditText) mMainView.findViewById(R.id.et_info1);
        et_info2 = (ClearEditText) mMainView.findViewById(R.id.et_info2);

        rlty_cancelSubmitBtn = (RelativeLayout) mMainView.findViewById(R.id.rlty_cancelSubmitBtn);
        btn_cancel = (TextView) mMainView.findViewById(R.id.btn_cancel);
        btn_submit = (TextView) mMainView.findViewById(R.id.btn_submit);

        // 设置弹出窗体的View
        setContentView(mMainView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        setFocusable(true);
        // 设置弹出窗体背景透明
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Adjust-resize is the soft input mode left in effect, so the popup is resized rather than
        // covered when the keyboard opens for the two inputs.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //设置背景半透明
        backgroundAlpha(0.5f);
        //关闭事件
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether by cancel, a touch outside the focusable popup,
                // or the back key, so the activity's full opacity is restored each time.
                backgroundAlpha(1f);
            }
        });
        // The default cancel action only closes the popup. setCancelListener replaces it, after
        // which the new listener must call dismiss itself.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置背景灰色
     *
     * @param bgAlpha 背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Exact float comparison: only 1 clears the dim flag. For example, the 0.5 passed from
        // initView adds it, and so would 0.99.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }


    /**
     * A null or empty title is ignored, leaving whatever text the title view already shows.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title))
            return;
        tv_title.setText(title);
    }

    /**
     * Each hint is applied independently. For example, passing null and "Phone" changes only the
     * second field's hint.
     */
    public void setInputDescHintText(String str1, String str2) {
        if (!TextUtils.isEmpty(str1)) {
            et_info1.setHint(str1);
        }
        if (!TextUtils.isEmpty(str2)) {
            et_info2.setHint(str2);
        }
    }

    public void setSubmitButtonText(String str) {
        if (TextUtils.isEmpty(str))
            return;
        btn_submit.setText(str);
    }

    public void setCancelButtonText(String str) {
        if (TextUtils.isEmpty(str))
            return;
        btn_cancel.setText(str);
    }

    public void setCancelListener(View.OnClickListener listener) {
        btn_cancel.setOnClickListener(listener);
    }

    /**
     * The submit button has no listener until this is called, so tapping it before then does
     * nothing.
     */
    public void setSubmitListener(View.OnClickListener listener) {
        btn_submit.setOnClickListener(listener);
    }
}
