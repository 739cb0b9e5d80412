/*
 * Builds an input prompt popup over an activity from popwindow_notice3. It has a title, content
 * text, a labelled ClearEditText, a cancel/submit row and a sure button. The caller sets texts,
 * hint and listeners, toggles parts on or off, and reads the typed text with getInputText, usually
 * from within the submit listener. The host activity is dimmed while the popup exists and restored
 * to full opacity by the dismiss listener.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

public class NoticeDialog2 extends PopupWindow {
	private View mMainView;
	private Activity mContext;
	private TextView tv_title,tv_noticeContent,tv_submit,tv_cancel,tv_sure,tv_inputDesc;
	private LinearLayout llty_input,llty_bottomButton;
	/**
	 * Its text is read back on demand; nothing is cleared between shows, so reusing one instance
	 * keeps the earlier input.
	 */
	private ClearEditText et_input;
	public NoticeDialog2(Activity context) {
		super(context);
		this.mContext = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = inflater.inflate(R.layout.popwindow_notice3, null);
		tv_title = (TextView)mMainView.findViewById(R.id.tv_title);
		tv_noticeContent = (TextView)mMainView.findViewById(R.id.tv_noticeContent);
		tv_inputDesc = (TextView)mMainView.findViewById(R.id.tv_inputDesc);
		tv_cancel = (TextView)mMainView.findViewById(R.id.tv_cancel);
		tv_submit = (TextView)mMainView.findViewById(R.id.tv_submit);
		tv_sure = (TextView)mMainView.findViewById(R.id.tv_sure);
		et_input = (ClearEditText)mMainView.findViewById(R.id.et_inputDesc);
		llty_input = (LinearLayout) mMainView.findViewById(R.id.llty_input);
		// The bottom row uses the id ll_cancelSubmitBtn, so setBottomButtonLayoutVisible shows or
		// hides cancel and submit together.
		llty_bottomButton = (LinearLayout) mMainView.findViewById(R.id.ll_cancelSubmitBtn);
		setContentView(mMainView);
		setWidth(ActionBar.LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));//设置可点击外部
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Dimming starts at construction; the dismiss listener below restores alpha 1.
		backgroundAlpha(0.5f);
		setOnDismissListener(new OnDismissListener(){
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		// Default cancel behaviour; setCancelListener replaces it, after which the caller is
		// responsible for dismissing.
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * 设置背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// FLAG_DIM_BEHIND is cleared only for an exact value of 1; any other value adds it. The
		// window does not change until setAttributes is called.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}
	
	public void setTitle(String title){
		if(TextUtils.isEmpty(title))
			return;
		tv_title.setText(title);
	}
	
	public void setNoticeContent(String noticeContent){
		if(TextUtils.isEmpty(noticeContent))
			return;
		tv_noticeContent.setText(noticeContent);
	}
	
	/**
	 * The label above the input field; null or empty keeps the current label.
	 */
	public void setInputDesc(String inputDesc){
		if(TextUtils.isEmpty(inputDesc))
			return;
		tv_inputDesc.setText(inputDesc);
	}

	/**
	 * An empty hint is ignored, so the layout's hint stays in place.
	 */
	public void setInputHintText(String hintText){
		if(!TextUtils.isEmpty(hintText)){
			et_input.setHint(hintText);
		}
	}

	/**
	 * Returns whatever is in the field when called, as a plain String with no trimming.
	 */
	public String getInputText(){
		return et_input.getText().toString();
	}
	
	public void setSubmitButtonText(String submitText){
		if(TextUtils.isEmpty(submitText))
			return;
		tv_submit.setText(submitText);
	}
	
	public void setCancelButtonText(String cancelText){
		if(TextUtils.isEmpty(cancelText))
			return;
		tv_cancel.setText(cancelText);
	}

	public void setSureButtonText(String sureText){
		if(TextUtils.isEmpty(sureText))
			return;
		tv_sure.setText(sureText);
	}

	public void setTvNoticeContentVisible(boolean visible){
		if(visible){
			tv_noticeContent.setVisibility(View.VISIBLE);
		}else {
			tv_noticeContent.setVisibility(View.GONE);
		}
	}

	public void setTvSureContentVisible(boolean visible){
		if(visible){
			tv_sure.setVisibility(View.VISIBLE);
		}else {
			tv_sure.setVisibility(View.GONE);
		}
	}

	/**
	 * GONE drops the whole input block, label included, so the same popup can be used as a plain
	 * notice.
	 */
	public void setLinearLayoutInputVisible(boolean visible){
		if(visible){
			llty_input.setVisibility(View.VISIBLE);
		}else {
			llty_input.setVisibility(View.GONE);
		}
	}
	
	public void setBottomButtonLayoutVisible(boolean visible){
		if(visible){
			llty_bottomButton.setVisibility(View.VISIBLE);
		}else {
			llty_bottomButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Submit and sure start without listeners; until these are set, taps on them neither act nor
	 * dismiss.
	 */
	public void setSubmitListener(View.OnClickListener listener){
		tv_submit.setOnClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener){
		tv_cancel.setOnClickListener(listener);
	}

	public void setSureListener(View.OnClickListener listener){
		tv_sure.setOnClickListener(listener);
	}
	
}
