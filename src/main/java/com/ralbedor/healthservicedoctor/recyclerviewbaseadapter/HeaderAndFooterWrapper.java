/*
 * Wraps another adapter and appends footer views after its items. Positions below the inner count
 * go to the inner adapter. Each later position maps to one footer view through a view type offset
 * from a fixed base. When attached to a grid, it replaces the span lookup so that items and
 * footers get the configured widths.
 */
package com.ralbedor.healthservicedoctor.recyclerviewbaseadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 在适配器的数据之后加尾部 View 的包装适配器。
 * 网格布局中数据项占 itemSpan 列、尾部占 footerSpan 列；-1 表示数据项按原样、尾部占满一行。
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer view types start here, so the footer at index i gets type 200000 + i. Inner view
     * types must stay below this base or they would be taken for footers.
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final List<View> mFootViews = new ArrayList<>();
    private final RecyclerView.Adapter mInnerAdapter;
    private final int itemSpan;
    private final int footerSpan;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter, int itemSpan, int footerSpan) {
        mInnerAdapter = adapter;
        this.itemSpan = itemSpan;
        this.footerSpan = footerSpan;
    }

    /**
     * Adding a view does not notify the adapter, so a footer added after the list is shown appears
     * only after the next notify.
     */
    public void addFootView(View view) {
        mFootViews.add(view);
    }

    private boolean isFooterViewPos(int position) {
        return position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterViewPos(position)) {
            // With 10 inner items, position 11 gives 200000 + 1, and onCreateViewHolder then picks
            // mFootViews.get(1).
            return BASE_ITEM_TYPE_FOOTER + position - mInnerAdapter.getItemCount();
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= BASE_ITEM_TYPE_FOOTER) {
            return new FooterViewHolder(mFootViews.get(viewType - BASE_ITEM_TYPE_FOOTER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers are ready-made views with nothing to bind, and the inner adapter must never see
        // a position at or past its own count.
        if (!isFooterViewPos(position)) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + mFootViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The existing lookup is kept so that an itemSpan below zero can defer to it.
            final GridLayoutManager.SpanSizeLookup innerLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount = gridLayoutManager.getSpanCount();
                    if (isFooterViewPos(position)) {
                        // With spanCount 3, a footerSpan of 5 is clamped to 3 and a footerSpan of
                        // -1 fills the row, which is also 3.
                        return footerSpan < 0 ? spanCount : Math.min(footerSpan, spanCount);
                    }
                    return itemSpan < 0 ? innerLookup.getSpanSize(position) : Math.min(itemSpan, spanCount);
                }
            });
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
