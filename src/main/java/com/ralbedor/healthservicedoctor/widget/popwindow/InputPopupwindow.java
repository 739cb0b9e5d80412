/*
 * A popup with one text field prefilled with the given content, dimming the host activity from
 * construction. The IME done action or an Enter key sends the field's text to the
 * InputPopopwindowInterface and closes the window, while the cancel label only closes it. On each
 * close the soft keyboard is hidden and the interface's onDismiss is called.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;

/**
 * 自定义popwindow
 */
public class InputPopupwindow extends PopupWindow {
    private View mMainView;
	private EditText editText;
	/**
	 * Initial text put into the field by initView.
	 */
	private String content;
	private Activity mContext;
	private TextView tv_cancel;

	public InputPopupwindow(Activity context, String content) {
		super(context);
		this.mContext = context;
		this.content = content;
		initView();
	}

	private void initView() {
		// 设置弹出窗体的布局
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMainView = inflater.inflate(R.layout.popupwindow_input, null);
		editText = (EditText) mMainView.findViewById(R.id.editTextMessage);
		tv_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
		editText.setText(content);

		// 设置弹出窗体的View
		this.setContentView(mMainView);
		// 设置弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Adjust-resize lets the window shrink so the field stays above the soft keyboard.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Dimming is applied at construction, before the window is shown.
		backgroundAlpha(0.5f);
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
                // Runs for every close path, so the keyboard is hidden after cancel, done or an
                // outside touch alike.
                SystemUtils.hideKeyboard(mContext);
                if (anInterface!=null){
                    anInterface.onDismiss();
                }
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Matches the done action for any event, or an Enter key with any action id; event
				// can be null for IME actions, hence the null check before getKeyCode.
				if((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					if (anInterface!=null){
						// The full text is sent untrimmed and can be empty.
						anInterface.onPassData(editText.getText().toString());
					}
					dismiss();
					// True consumes the action; other actions return false and get the editor's
					// default handling.
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 设置背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Writes the alpha into the activity window's attributes; exactly 1 clears FLAG_DIM_BEHIND
		// and other values set it, taking effect through setAttributes.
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
	public interface InputPopopwindowInterface {
		void onPassData(String data);
        void onDismiss();
	}

    /**
     * Null until setAnInterface; every use above checks for null, so the window works without a
     * listener.
     */
    InputPopopwindowInterface anInterface;

    public void setAnInterface(InputPopopwindowInterface anInterface) {
        this.anInterface = anInterface;
    }
}
