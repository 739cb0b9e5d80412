/*
 * Builds a list row that can be swiped left to delete: a horizontal LinearLayout becomes the item
 * view, with the given content on the left at full width and a fixed 80dp 删除 button after it.
 * Because the content already takes the full row width, the button sits beyond the visible edge
 * until the row is scrolled sideways.
 */
package com.ralbedor.healthservicedoctor.widget.removerecycler;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可左滑删除的列表项：layout 是一行横向布局，内容在左，右侧超出屏幕处是"删除"按钮，
 * 由 ItemRemoveRecyclerView 横向滚动 layout 露出按钮。
 */
public class RemoveRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The item view cast to its real type, so that callers can reach the horizontal row directly.
     */
    public LinearLayout layout;
    /**
     * The button at the end of the row; code in this package can reach it to attach a click
     * handler.
     */
    final TextView delete;

    public RemoveRecyclerViewHolder(View content) {
        super(new LinearLayout(content.getContext()));
        layout = (LinearLayout) itemView;
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        delete = new TextView(content.getContext());
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(Color.parseColor("#E64240"));
        // Converts 80dp to pixels for this screen; at xhdpi (density 2.0) that is 160px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                content.getResources().getDisplayMetrics());
        // MATCH_PARENT height makes the button as tall as the content row.
        layout.addView(delete, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
