/*
 * A horizontally scrolling strip of text tabs tied to a ViewPager. setViewPager builds one
 * TextView per adapter page from the page titles and listens for page changes. Scroll callbacks
 * store the position and offset and trigger a redraw, so onDraw can slide the indicator between
 * two tabs. Selection recolors the tabs and scrolls the chosen tab toward the center, while tab
 * clicks set the pager's current item. Style setters either redraw or restyle the existing tabs.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的滑动标签栏：每页一个标签，选中页标签变色并有下划指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Child index equals page position, which onDraw and onPageSelected rely on when they look
     * tabs up by position.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager pager;
    /**
     * Set from onPageScrolled: the page at the left of the current scroll and the fraction, 0 to
     * 1, moved toward the next page. Only the indicator uses them.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * The tab shown in the selected color; set on selection and when tabs are rebuilt.
     */
    private int selectedPosition;

    private int indicatorColor = 0xFF15CC82;
    /**
     * ARGB ints; the 0x1A alpha makes the underline and dividers a faint black.
     */
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private boolean shouldExpand;
    /**
     * All sizes are pixels, converted from dp or sp in the constructor.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF15CC82;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab container to the full width when the tabs are narrower,
        // which expanded tabs need in order to share that width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator, underline and dividers are drawn
        // there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(16);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        dividerPaint.setStrokeWidth(dp(1));
    }

    /**
     * Converts dp to pixels by display density and truncates; for example, 2 dp at density 2.75
     * gives 5.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Tabs are built from the adapter, so the adapter must be on the pager before this call.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Moves the tab's center to the strip's center. For example, tab left 400, tab
                    // width 100 and strip width 360 give 400 - 180 + 50 = 270.
                    // HorizontalScrollView clamps results outside its scroll range.
                    smoothScrollTo(tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds the tabs only after the listener is registered, so the strip matches the pager's
        // current page from the start.
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Rebuilds all tabs, so titles and count match the adapter at the time of the call.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only moves the pager; restyling and scrolling follow from onPageSelected
                    // when the page changes.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, tabLayoutParams());
        }
        // Both positions start at the pager's current page, so the indicator and the selected
        // color agree before any scroll.
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // Expanded tabs get zero base width and weight 1, so they share the container width
        // equally; otherwise each tab wraps its title.
        return shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // The size is applied in raw pixels because tabTextSize is already converted.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        // In the layout editor, or when there are no tabs, only the default drawing runs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        // 指示条
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // While scrolling toward a next tab, the edges are interpolated. For example, tab 0
        // spanning 0..100, the next tab 100..250 and offset 0.4 give left 0.4·100 + 0.6·0 = 40 and
        // right 0.4·250 + 0.6·100 = 160.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        // 底线
        rectPaint.setColor(underlineColor);
        // Spans the whole tab container, which can be wider than the visible strip when tabs
        // overflow.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // 分隔线
        dividerPaint.setColor(dividerColor);
        // One divider after each tab except the last, inset by dividerPadding at top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Drawing setters only invalidate, because onDraw reads these fields on every pass.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

    /**
     * Reapplies the params to existing tabs; tabs built later pick up the flag through
     * tabLayoutParams.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    /**
     * Takes pixels and restyles existing tabs at once; rebuilt tabs get the value through
     * updateTabStyles.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTabTextColor = textColor;
        updateTabStyles();
    }
}
