/*
 * Reports when the user has scrolled to the end of a list and stopped. onScrolled records the last
 * visible position, and onScrollStateChanged compares it with the item count once scrolling is
 * idle. Subclasses override onLoadNextPage to fetch more.
 */
package com.ralbedor.healthservicedoctor.recyclerviewloadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 滑到列表底部并停下时回调 onLoadNextPage，用于加载下一页
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Updated only for LinearLayoutManager and its subclasses, such as GridLayoutManager. For
     * other managers it stays 0.
     */
    private int lastVisibleItemPosition;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // With 20 items, the check passes once the last visible position is 19 and the list has
        // come to rest. A list with no children never triggers it.
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisibleItemPosition >= totalItemCount - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * 需要加载下一页
     */
    public void onLoadNextPage(View view) {
    }
}
