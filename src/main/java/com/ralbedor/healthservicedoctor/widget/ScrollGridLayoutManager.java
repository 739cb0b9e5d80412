/*
 * A GridLayoutManager with the given span count and the base class's default vertical orientation;
 * it adds no behavior of its own.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局管理器（竖向，按内容高度测量，可放在滚动页面中）
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
