/*
 * Shows a notice popup with a title, content text and one sure button, inflated from
 * popwindow_notice. Callers set the texts and the sure listener. The host activity is dimmed while
 * the popup exists and restored to full opacity when it is dismissed.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;

public class NoticeSingleButtonDialog extends PopupWindow {
	private View mMainView;
	private Activity mContext;
	private TextView tv_title,tv_noticeContent,tv_sure;
	
	public NoticeSingleButtonDialog(Activity context) {
		super(context);
		this.mContext = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = inflater.inflate(R.layout.popwindow_notice, null);
		tv_title = (TextView)mMainView.findViewById(R.id.tv_title);
		tv_noticeContent = (TextView)mMainView.findViewById(R.id.tv_noticeContent);
		tv_sure = (TextView)mMainView.findViewById(R.id.tv_sure);
		// The layout is inflated and the views found before any setter can run, so all setters may
		// be called right after construction.
		setContentView(mMainView);
		setWidth(ActionBar.LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));//设置可点击外部
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Applied as soon as the object is created; the dismiss listener restores alpha 1.
		backgroundAlpha(0.5f);
		setOnDismissListener(new OnDismissListener(){
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}
	
	/**
	 * 设置背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Only an exact value of 1 clears FLAG_DIM_BEHIND; any other value sets it. The new
		// attributes are applied through setAttributes.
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
	 * Null or empty strings leave the current text unchanged; this also holds for the two setters
	 * below.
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
	
	public void setSureButtonText(String sureText){
		if(TextUtils.isEmpty(sureText))
			return;
		tv_sure.setText(sureText);
	}
	
	/**
	 * The sure button has no default action, so the popup stays open after a tap unless this
	 * listener calls dismiss.
	 */
	public void setSureListener(View.OnClickListener listener){
		tv_sure.setOnClickListener(listener);
	}
	
}
