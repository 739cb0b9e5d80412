/*
 * A RadioButton whose toggle flips the checked state both ways. A second tap unchecks it, whereas
 * the stock RadioButton's toggle only checks.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 可再次点击取消选中的单选按钮（如"同意协议"）
 */
public class CustomRadioButton extends RadioButton {

    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
