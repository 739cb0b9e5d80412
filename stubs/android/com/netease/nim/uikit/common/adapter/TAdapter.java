// Stand-in for the NIM UIKit: a list adapter whose rows are TViewHolders (each row's tag).
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class TAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> items;
    private final TAdapterDelegate delegate;

    public TAdapter(Context context, List<?> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Class<? extends TViewHolder> holderClass = delegate.viewHolderAtPosition(position);
        TViewHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag().getClass() == holderClass) {
            holder = (TViewHolder) convertView.getTag();
        } else {
            try {
                holder = holderClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make row holder " + holderClass.getName(), e);
            }
            holder.view = LayoutInflater.from(context).inflate(holder.getResId(), parent, false);
            holder.inflate();
            holder.view.setTag(holder);
        }
        holder.refresh(getItem(position));
        return holder.view;
    }
}
