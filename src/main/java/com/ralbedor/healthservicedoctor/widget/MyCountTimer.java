/*
 * Counts down 60 seconds in one-second ticks on a TextView used as a button. Each tick disables it
 * and shows the seconds left. onFinish re-enables it and restores the text it had when the timer
 * was constructed.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点，结束后恢复原文字
 */
public class MyCountTimer extends CountDownTimer {
    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private final TextView button;
    private final CharSequence originalText;
    private final int normalColor;
    private final int timingColor;

    /**
     * @param normalColor 结束后的文字颜色，-1 表示不改
     * @param timingColor 计时中的文字颜色，-1 表示不改
     */
    public MyCountTimer(TextView button, int normalColor, int timingColor) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        this.button = button;
        // Captured at construction, so text given to the button afterwards is replaced by this
        // when the countdown ends.
        this.originalText = button.getText();
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // -1 means leave the color alone. Because opaque white as a color int is also -1, white
        // cannot be applied through these parameters.
        if (timingColor != -1) {
            button.setTextColor(timingColor);
        }
        button.setEnabled(false);
        // Integer division truncates; for example, 59,400 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        if (normalColor != -1) {
            button.setTextColor(normalColor);
        }
        button.setEnabled(true);
        button.setText(originalText);
    }
}
