/*
 * Extends the NIM TAdapter so that each row view it returns carries the given system-message
 * listener on its holder.
 */
package com.ralbedor.healthservicedoctor.adapter.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

public class GroupSystemMessageAdapter extends TAdapter{
    private GroupSystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public GroupSystemMessageAdapter(Context context, List<?> items, TAdapterDelegate delegate,GroupSystemMessageViewHolder.SystemMessageListener systemMessageListener) {
        super(context, items, delegate);
        this.systemMessageListener = systemMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if(systemMessageListener != null){
            // Expects the superclass to keep a GroupSystemMessageViewHolder as the view's tag. The
            // listener is set on every call, so recycled rows get it too, and with a null listener
            // nothing is touched.
            GroupSystemMessageViewHolder holder = (GroupSystemMessageViewHolder) view.getTag();
            holder.setListener(systemMessageListener);
        }
        return view;
    }
}
