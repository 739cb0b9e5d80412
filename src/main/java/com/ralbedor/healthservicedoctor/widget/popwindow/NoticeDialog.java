/*
 * Builds a confirmation popup over an activity from popwindow_notice2: a title, a content text, a
 * cancel/submit button row and a separate sure button. The caller sets texts and listeners and
 * toggles which parts are visible. The host activity is dimmed from construction and restored to
 * full opacity by the dismiss listener.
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

public class NoticeDialog extends PopupWindow {
	private View mMainView;
	private Activity mContext;
	/**
	 * Views are looked up once in initView, so every setter must be called after construction,
	 * which the constructor guarantees.
	 */
	private TextView tv_title,tv_noticeContent,tv_submit,tv_cancel,tv_sure;
	private LinearLayout cancelSubmitButtonLayout;
	public NoticeDialog(Activity context) {
		super(context);
		this.mContext = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = inflater.inflate(R.layout.popwindow_notice2, null);
		tv_title = (TextView)mMainView.findViewById(R.id.tv_title);
		tv_noticeContent = (TextView)mMainView.findViewById(R.id.tv_noticeContent);
		cancelSubmitButtonLayout = (LinearLayout) mMainView.findViewById(R.id.ll_cancelSubmitBtn);
		tv_cancel = (TextView)mMainView.findViewById(R.id.tv_cancel);
		tv_submit = (TextView)mMainView.findViewById(R.id.tv_submit);
		tv_sure = (TextView)mMainView.findViewById(R.id.tv_sure);
		setContentView(mMainView);
		setWidth(ActionBar.LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));//设置可点击外部
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The activity is dimmed before the popup is shown; the dismiss listener below undoes it.
		backgroundAlpha(0.5f);
		setOnDismissListener(new OnDismissListener(){
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		// Cancel closes the popup by default. setCancelListener replaces this listener, so a
		// custom cancel handler must call dismiss itself.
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
		// Sets the activity window's alpha. FLAG_DIM_BEHIND is cleared only when the value is
		// exactly 1 and added otherwise, and the change takes effect only through setAttributes.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}

	/**
	 * GONE removes the title from layout, so the rest of the content moves up; this is not the
	 * same as INVISIBLE.
	 */
	public void setTitleVisible(boolean visible){
		if(visible){
			tv_title.setVisibility(View.VISIBLE);
		}else {
			tv_title.setVisibility(View.GONE);
		}
	}
	public void setTvNoticeContentVisible(boolean visible){
		if(visible){
			tv_noticeContent.setVisibility(View.VISIBLE);
		}else{
			tv_noticeContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides or shows the whole cancel/submit row at once; the sure button is controlled
	 * separately.
	 */
	public void setBottomButtonLayoutVisible(boolean visible){
		if(visible){
			cancelSubmitButtonLayout.setVisibility(View.VISIBLE);
		}else{
			cancelSubmitButtonLayout.setVisibility(View.GONE);
		}
	}

	public void setTvSureContentVisible(boolean visible){
		if(visible){
			tv_sure.setVisibility(View.VISIBLE);
		}else{
			tv_sure.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Null or empty titles are ignored, leaving the text from the layout or from an earlier call.
	 */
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
	
	public void setSubmitButtonText(String submitText){
		if(TextUtils.isEmpty(submitText))
			return;
		tv_submit.setText(submitText);
	}
	
	/**
	 * Takes a resolved color value, not a resource id.
	 */
	public void setSubmitButtonTextColor(int color){
		tv_submit.setTextColor(color);;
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
	
	/**
	 * Submit and sure have no default listener, so without these calls tapping them does nothing
	 * and the popup stays open.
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
