/*
 * Subclass of ClearEditText that adds no behavior. It only forwards the one- and two-argument
 * constructors, so no style-argument constructor is available here.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索栏用的带清除按钮输入框（与 ClearEditText 相同，宽度随布局）
 */
public class ClearFitedEditText extends ClearEditText {

    public ClearFitedEditText(Context context) {
        super(context);
    }

    public ClearFitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
