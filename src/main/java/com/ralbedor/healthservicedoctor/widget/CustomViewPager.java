/*
 * A ViewPager whose height follows one registered page. Pages register their root views by
 * position. resetHeight measures the chosen page at the pager's width and stores its height, and
 * onMeasure then forces that height. Until resetHeight yields a positive height, measuring falls
 * back to normal ViewPager behavior.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 高度随当前页内容变化的 ViewPager（放在 ScrollView 中使用）。
 * 各页用 setObjectForPosition 登记自己的根 View，翻页后调用 resetHeight。
 */
public class CustomViewPager extends ViewPager {

    /**
     * Keyed by page position; registering again for a position replaces the earlier view.
     */
    private final SparseArray<View> pageViews = new SparseArray<>();
    private int currentHeight;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 登记某一页的根 View
     */
    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    /**
     * 按该页内容重新设置高度
     */
    public void resetHeight(int position) {
        View view = pageViews.get(position);
        if (view == null) {
            return;
        }
        // Before the first layout getWidth is 0, so the screen width is used instead. The page is
        // measured at exactly that width.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels,
                MeasureSpec.EXACTLY);
        // An unspecified height lets the page report its full content height.
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        currentHeight = view.getMeasuredHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        // A page measuring 0 leaves the layout params alone. currentHeight is still set to 0,
        // though, so onMeasure stops forcing a height.
        if (params != null && currentHeight > 0) {
            params.height = currentHeight;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (currentHeight > 0) {
            // For example, after resetHeight measured 480 px, the pager is measured at exactly 480
            // px whatever its parent offers.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
