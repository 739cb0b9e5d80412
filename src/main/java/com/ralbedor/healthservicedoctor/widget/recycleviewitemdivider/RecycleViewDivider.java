/*
 * Draws a divider after each item of a linear list, using either the theme's listDivider drawable
 * or a solid Paint of given color and thickness, depending on the constructor. getItemOffsets
 * reserves mDividerHeight pixels below each item in vertical lists or to its right in horizontal
 * ones. onDraw paints into that strip, working from each attached child's edge and margin. skip is
 * shared by both, so when drawLastLine is false the last adapter item gets neither space nor line.
 */
package com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 列表分割线：系统默认分割线，或指定高度与颜色的线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Set only by the theme constructor. It can be null when the theme has no listDivider; then
     * nothing is drawn but the 2px default is still reserved.
     */
    private Drawable mDivider;
    /**
     * Set only by the color constructor, so at most one of mDivider and mPaint is non-null.
     */
    private Paint mPaint;
    /**
     * Thickness in px along the list's scroll axis. The default of 2 survives only when the theme
     * supplies no drawable.
     */
    private int mDividerHeight = 2;
    private final int mOrientation;
    private boolean drawLastLine = true;

    /**
     * 系统默认分割线
     *
     * @param orientation LinearLayoutManager.VERTICAL 或 HORIZONTAL
     */
    public RecycleViewDivider(Context context, int orientation) {
        checkOrientation(orientation);
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider != null) {
            // Drawables without an intrinsic size, such as plain colors, report -1, so at least
            // 1px is used.
            mDividerHeight = Math.max(1, mDivider.getIntrinsicHeight());
        }
    }

    /**
     * 指定高度（px）与颜色的分割线
     */
    public RecycleViewDivider(int orientation, int dividerHeight, int dividerColor) {
        checkOrientation(orientation);
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private static void checkOrientation(int orientation) {
        // Anything other than the two LinearLayoutManager orientations throws before any field is
        // set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
    }

    /**
     * 最后一项后面是否画线
     */
    public void setDrawLastLine(boolean drawLastLine) {
        // The flag is read by skip on every offset and draw pass.
        this.drawLastLine = drawLastLine;
    }

    private boolean skip(View child, RecyclerView parent) {
        // With an empty adapter, a disappearing child at NO_POSITION (-1) equals itemCount-1 and
        // is skipped too.
        int position = parent.getChildAdapterPosition(child);
        return !drawLastLine && parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super zeroes outRect; each branch below then sets all four sides.
        super.getItemOffsets(outRect, view, parent, state);
        if (skip(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists reserve a strip under the item, and horizontal ones reserve a strip
            // to its right.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Only attached children are visited, so the cost follows the number of visible rows, not
        // the adapter size.
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            if (skip(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left;
            int top;
            int right;
            int bottom;
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // A vertical divider spans the list's width inside its padding and starts just
                // below the child's bottom margin. For example, child bottom 200, margin 8 and
                // height 2 fill y 208 to 210.
                left = parent.getPaddingLeft();
                right = parent.getMeasuredWidth() - parent.getPaddingRight();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + mDividerHeight;
            } else {
                // A horizontal divider spans the list's height inside its padding and starts just
                // right of the child's right margin.
                top = parent.getPaddingTop();
                bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
                left = child.getRight() + params.rightMargin;
                right = left + mDividerHeight;
            }
            // Either source fills the same rectangle; which one draws depends on the constructor
            // that ran.
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
