/*
 * A popup with a text field for a report, handling its own cancel and submit clicks as the
 * window's click listener. Construction dims the host activity and the dismiss listener restores
 * it. Submit trims the text; blank input shows a short toast and keeps the window open, otherwise
 * a long thank-you toast shows and the window closes.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

public class InputWindow  extends PopupWindow implements View.OnClickListener{
    private View mMainView;
    private Activity mContext;
    private TextView mBtn_cancel;
    private TextView mBtn_submit;
    private RelativeLayout mId_relative;
    /**
     * Read and trimmed on every click, whichever button was tapped.
     */
    private ClearEditText mEt_input;
    public InputWindow(Activity context){
        super(context);
        this.mContext =context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                mContext.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.input_window, null);
        // Must follow the inflate above, since bindViews looks up views inside mMainView.
        bindViews();
        this.setContentView(mMainView);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Dims at construction, before the window is shown.
        backgroundAlpha(0.5f);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Adjust-resize lets the window shrink so the field stays above the soft keyboard.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores brightness for every close path.
                backgroundAlpha(1f);
            }
        });

    }

    private void bindViews() {
        mEt_input = (ClearEditText) mMainView.findViewById(R.id.et_input);
        mBtn_cancel = (TextView) mMainView.findViewById(R.id.btn_cancel);
        mBtn_submit = (TextView) mMainView.findViewById(R.id.btn_submit);
        // Both buttons send clicks to this window's onClick, which tells them apart by view id.
        mBtn_cancel.setOnClickListener(this);
        mBtn_submit.setOnClickListener(this);
    }

    /**
     * Writes the alpha into the activity window's attributes; exactly 1 clears FLAG_DIM_BEHIND,
     * any other value sets it, and setAttributes applies it.
     */
    public void backgroundAlpha(float bgAlpha) {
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

    @Override
    public void onClick(View v) {
        // Input of three spaces trims to an empty string and counts as blank below.
        String inputContent = mEt_input.getText().toString().trim();
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
               break;
            case R.id.btn_submit:
                // Returning here skips dismiss, so the user can still type something.
                if (TextUtils.isEmpty(inputContent)){
                    ToastUtil.showShortToast("请填写内容");
                    return;
                }
                ToastUtil.showLongToast("感谢您的举报，我们会及时处理举报内容");
                dismiss();
                break;
        }
    }

}
