/*
 * Adds the same pixel margin on all four sides of every item. The dimension resource is converted
 * to pixels once, in the constructor, by getDimensionPixelSize.
 */
package com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个列表项四周留出相同的边距（边距取自 dimen 资源）
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public MarginDecoration(Context context, int dimenRes) {
        margin = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items therefore sit two margins apart, while the list's edges get one
        // margin.
        outRect.set(margin, margin, margin, margin);
    }
}
