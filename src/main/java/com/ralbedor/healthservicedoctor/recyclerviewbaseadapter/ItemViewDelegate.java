/*
 * Describes one row type for MultiItemTypeAdapter: the layout to inflate, whether an item uses it,
 * and how to bind it.
 */
package com.ralbedor.healthservicedoctor.recyclerviewbaseadapter;

/**
 * 一种列表项：布局、是否适用于某条数据、绑定
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
