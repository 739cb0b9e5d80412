/*
 * Manages the loading footer of a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter. The first method creates the LoadingFooter on demand, sets
 * its state and click handling, and scrolls to it. The other two only change or read an existing
 * footer, and treat any other adapter as having no footer.
 */
package com.ralbedor.healthservicedoctor.recyclerviewloadmore;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置、读取 RecyclerView 底部 LoadingFooter 的状态（适配器须为 HeaderAndFooterRecyclerViewAdapter）
 */
public class RecyclerViewStateUtils {

    /**
     * 设置底部状态；列表不满一页时不显示底部
     *
     * @param errorListener 网络错误时点击底部的回调
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // Touching views of a finishing activity is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        // With pageSize 10 and 7 items, the method returns here, so no footer is created and the
        // state is left unchanged.
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        // The first footer must be a LoadingFooter, or this cast throws ClassCastException.
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer == null) {
            footer = new LoadingFooter(activity);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        // Only the error state gets the retry listener. Every other state clears it, so taps then
        // do nothing.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        // Scrolls to the last position so the footer becomes visible.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 只改变已有底部的状态
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        // Unlike the first method, this does no page-size check and never creates a footer.
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterView();
            if (footer instanceof LoadingFooter) {
                ((LoadingFooter) footer).setState(state);
            }
        }
    }

    /**
     * 底部状态；没有底部时为 Normal
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterView();
            if (footer instanceof LoadingFooter) {
                return ((LoadingFooter) footer).getState();
            }
        }
        // Returned when there is no wrapper adapter or no LoadingFooter.
        return LoadingFooter.State.Normal;
    }
}
