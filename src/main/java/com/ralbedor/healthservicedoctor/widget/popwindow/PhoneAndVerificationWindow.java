/*
 * Shows a bottom-style popup over an Activity in which the user sees a phone number, asks for a
 * verification code and submits it. The host window is dimmed when the popup is built and restored
 * whenever it is dismissed. The get-code button starts a countdown on itself and sends the code
 * request. Submit sends the entered code for checking, and on success the popup closes and passes
 * the code and number to the registered WindowInterface.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.CommonRequestUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.MyCountTimer;

/**
 * Describe: 弹出框
 */

public class PhoneAndVerificationWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Kept as an Activity rather than a plain Context because backgroundAlpha needs its Window.
     */
    private Activity mContext;
    private View mMainView;
    private TextView mTv_title;
    private TextView mTv_desc;
    private ClearEditText mEt_input2;
    private Button mBtn_getvc;
    private RelativeLayout mId_relative;
    private Button mBtn_cancel;
    private Button mBtn_submit;
    private TextView tv_phone;
    /**
     * Overwritten from the input box on every click, including cancel and get-code clicks.
     */
    private String captcha = null;
    /**
     * Sent unchanged with both the send-code and check-code requests; null is replaced by "" at
     * each call.
     */
    private String model ="";
    private String mobile = "";
    private LinearLayout mLlty_input;
    public PhoneAndVerificationWindow(Activity context, String model,String mobile) {
        super(context);
        mContext = context;
        this.model = model;
        // 调用方传入的是带国家码 86 的 Phone；这里显示、校验的是不带 86 的号码，发送时 CommonRequestUtil 再加上
        this.mobile = mobile != null && mobile.startsWith("86") ? mobile.substring(2) : mobile;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root size attributes are not applied; width and
        // height are set on the popup below instead.
        mMainView = inflater.inflate(R.layout.pv_window, null);

        bindViews();
        setContentView(mMainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        // Dimming starts here in construction, not when the popup is shown.
        backgroundAlpha(0.5f);
        // Lets the keyboard resize the popup so the code input stays visible while typing.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs for every way the popup closes (cancel, successful check, outside touch), so the
        // host is always restored to full opacity.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /* 初始化View */
    private void bindViews() {
        mTv_title = (TextView) mMainView.findViewById(R.id.tv_title);
        mLlty_input = (LinearLayout) mMainView.findViewById(R.id.llty_input);
        mTv_desc = (TextView) mMainView.findViewById(R.id.tv_desc);
        tv_phone = (TextView) mMainView.findViewById(R.id.tv_phone);
        tv_phone.setText(mobile);
        mEt_input2 = (ClearEditText) mMainView.findViewById(R.id.et_input2);
        mBtn_getvc = (Button) mMainView.findViewById(R.id.btn_getvc);
        mId_relative = (RelativeLayout) mMainView.findViewById(R.id.id_relative);
        mBtn_cancel = (Button) mMainView.findViewById(R.id.btn_cancel);
        mBtn_submit = (Button) mMainView.findViewById(R.id.btn_submit);
        mBtn_getvc.setOnClickListener(this);
        mBtn_cancel.setOnClickListener(this);
        mBtn_submit.setOnClickListener(this);

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host Activity's whole window. A value of exactly 1 clears
        // FLAG_DIM_BEHIND and any other value adds it; the callers here only pass 0.5f and 1.0f.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /* 对外公布设置标题的方法 */
    public void setTitle(String title) {
        // A null or empty title is ignored, so the text from the layout stays.
        if (TextUtils.isEmpty(title))
            return;
        mTv_title.setText(title);
    }

    /* 对外公布-设置描述信息的方法 */
    public void setTv_desc(String desc) {
        if (TextUtils.isEmpty(desc))
            return;
        mTv_desc.setText(desc);
    }

    @Override
    public void onClick(View view) {
        // Read from the displayed view, so this is the number after the leading 86 was removed.
        String mobile = tv_phone.getText().toString().trim();
        captcha = mEt_input2.getText().toString().trim();

        switch (view.getId()) {
            case R.id.btn_getvc:
                // The countdown starts before the request is sent, whatever the request's outcome.
                MyCountTimer countTimer = new MyCountTimer(mBtn_getvc, -1, -1);
                countTimer.start();
                CommonRequestUtil.sendAuthCode(model == null ? "" : model, mobile);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                // Only emptiness is checked here; whether the code is correct is left to
                // checkAuthCode.
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtil.showShortToast("请正确填写验证码");
                    return;
                }
                CommonRequestUtil.getInstance().checkAuthCode(model == null ? "" : model, mobile, captcha);

                // The success callback closes the popup first, then hands the result on; with no
                // WindowInterface set, success only closes it.
                CommonRequestUtil.getInstance().setCheckAuthCodeInterface(new CommonRequestUtil.CheckAuthCodeInterface() {
                    @Override
                    public void success() {
                        dismiss();
                        if (windowInterface != null) {
                            // Passes the raw input text, not the trimmed captcha field.
                            windowInterface.submitResult(mEt_input2.getText().toString(), mobile);
                        }
                    }
                });


                break;
        }
    }

    private WindowInterface windowInterface;

    public void setWindowInterface(WindowInterface windowInterface) {
        this.windowInterface = windowInterface;
    }


    /**
     * submitResult gets the entered code as its first argument and the number without the 86
     * prefix as its second.
     */
    public interface WindowInterface {
        void submitResult(String pasw, String mobile);
    }
}
