/*
 * Shows a popup for choosing a visit type from two radio groups: the first holds fixed options,
 * the second an "other" option paired with a text field. One listener class keeps the groups
 * mutually exclusive, records the chosen text in type and moves focus and the soft keyboard to or
 * away from the field. getType returns the checked option's text, or the field's text when the
 * second group is used. Callers attach submit handling, and may replace the default cancel
 * handling, which restores dimming and dismisses.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

public class VisitTypeWindow extends PopupWindow {

	private RadioButton rb_home;
	private RadioGroup radioGroup1;
	private RadioGroup radioGroup2;
	private ClearEditText et_otherType;
	private Button btn_cancel;
	private Button btn_submit;
	/**
	 * Re-entry guard: clearCheck on the other group fires its listener again. While this is true
	 * that nested call returns at once, so it does not overwrite type or focus.
	 */
	private Boolean changeedGroup = false;
	private View mMainView;
	/**
	 * Empty until a check happens; the initial check of rb_home sets it to that button's text.
	 */
	private String type = "";
	private Activity mContext;
	public VisitTypeWindow(Activity context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = mInflater.inflate(R.layout.popwindow_visittype, null);

		radioGroup1 = (RadioGroup) mMainView.findViewById(R.id.radioGroup1);
		radioGroup2 = (RadioGroup) mMainView.findViewById(R.id.radioGroup2);
		rb_home = (RadioButton)mMainView.findViewById(R.id.rb_home);
		et_otherType = (ClearEditText)mMainView.findViewById(R.id.et_otherType);
		btn_cancel = (Button)mMainView.findViewById(R.id.btn_cancel);
		btn_submit = (Button)mMainView.findViewById(R.id.btn_submit);


		// The listeners are installed before rb_home is checked, so the initial check already
		// records type.
		radioGroup1.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
		radioGroup2.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());

		rb_home.setChecked(true);


		this.setContentView(mMainView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		backgroundAlpha(0.5f);
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				backgroundAlpha(1f);
				VisitTypeWindow.this.dismiss();
			}
		});
	}

	class MyRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int id) {
			if(changeedGroup){
				return;
			}
			changeedGroup  = true;
			if(radioGroup == radioGroup1){
				// id is the newly checked button in the first group; its label becomes the stored
				// type.
				RadioButton radio =(RadioButton)radioGroup.findViewById(id);
				type = radio.getText().toString();
				radioGroup2.clearCheck();
				// The text field is made unfocusable while a fixed option is chosen, so it cannot
				// take input.
				et_otherType.setFocusable(false);
				et_otherType.setFocusableInTouchMode (false);
				et_otherType.clearFocus();

				// Hides the keyboard that may be open for the field. Any exception is printed and
				// ignored.
				try {
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_otherType.getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}else if(radioGroup == radioGroup2){
				// Marker value that getType compares against to return the field text instead.
				type = "其他";
				radioGroup1.clearCheck();
				et_otherType.setFocusableInTouchMode (true);
				et_otherType.setFocusable(true);
				et_otherType.requestFocus();

			}

			// Resets the guard so the next user change is handled.
			changeedGroup = false;
		}
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}


	public String getType() {
		// For the second group the typed text is returned, which may be empty.
		if(type.equals("其他"))
			return et_otherType.getText().toString();
		return type;
	}


	/**
	 * Replaces the default cancel handler. The dismiss listener still restores the alpha if the
	 * popup is dismissed.
	 */
	public void setCancelListener(View.OnClickListener listener) {
		btn_cancel.setOnClickListener(listener);
	}

	public void setSubmitListener(View.OnClickListener listener) {
		btn_submit.setOnClickListener(listener);
	}
}
