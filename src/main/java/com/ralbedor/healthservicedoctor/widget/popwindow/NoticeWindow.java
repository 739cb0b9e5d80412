/*
 * Shows a two-button confirmation popup from notice_window: a title, a tip text, a cancel button
 * that closes the popup and a submit button whose action the caller supplies. The host activity is
 * dimmed from construction, and the dismiss listener returns it to full opacity.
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
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;

public class NoticeWindow extends PopupWindow {
	private View mMainView;
	
	private Activity mContext;
	
	/**
	 * tv_tip holds the message body; its alignment can be changed with setTipGravity.
	 */
	private TextView tv_title,tv_tip;
	private Button btn_cancel,btn_submit;
	private RelativeLayout relativeLayout;
	
	public NoticeWindow(Activity context) {
		super(context);
		this.mContext = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = inflater.inflate(R.layout.notice_window, null);
		tv_title = (TextView)mMainView.findViewById(R.id.tv_title);
		tv_tip = (TextView)mMainView.findViewById(R.id.tv_tip);
		btn_cancel = (Button)mMainView.findViewById(R.id.btn_cancel);
		btn_submit = (Button)mMainView.findViewById(R.id.btn_submit);
		
		setContentView(mMainView);
		// 设置弹出窗口的宽
		setWidth(ActionBar.LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口可点击
		setFocusable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		setBackgroundDrawable(new ColorDrawable(0));
		// The activity is dimmed when the object is built, not when it is shown.
		backgroundAlpha(0.5f);
		// 弹出窗口消失监听方法
		setOnDismissListener(new OnDismissListener(){
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		// Cancel restores alpha and closes the popup; the dismiss listener then runs as well.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundAlpha(1f);
				dismiss();
			}
		});
	}
	
	/**
	 *设置activity的透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// FLAG_DIM_BEHIND is set for any value other than exactly 1 and cleared at 1;
		// setAttributes applies the change.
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

	public void setTextTip(String tip){
		if(TextUtils.isEmpty(tip))
			return;
		tv_tip.setText(tip);
	}

	/**
	 * Takes Gravity constants such as Gravity.CENTER and applies them directly, with no check.
	 */
	public void setTipGravity(int gravity){
		tv_tip.setGravity(gravity);
	}

	/**
	 * Labels the cancel button; null or empty keeps the layout's text.
	 */
	public void setLeftText(String left){
		if(TextUtils.isEmpty(left))
			return;
		btn_cancel.setText(left);
	}

	public void setRightText(String right){
		if(TextUtils.isEmpty(right))
			return;
		btn_submit.setText(right);
	}
	
	/**
	 * Only submit can be given a listener; cancel always keeps its built-in dismiss.
	 */
	public void setSubmitListener(View.OnClickListener listener){
		btn_submit.setOnClickListener(listener);
	}
	
}
