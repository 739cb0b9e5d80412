// Stand-in for the NIM UIKit: the chat screen's message list adapter.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** Each row is made and bound by the view holder registered for its message. */
public class MsgAdapter extends BaseAdapter {
    private final Context context;
    private final List<IMMessage> messages;

    public MsgAdapter(Context context, List<IMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage message = messages.get(position);
        Class<? extends MsgViewHolderBase> holderClass = MsgViewHolderFactory.getViewHolderByType(message);
        MsgViewHolderBase holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag().getClass() == holderClass) {
            holder = (MsgViewHolderBase) convertView.getTag();
        } else {
            try {
                holder = holderClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make message row " + holderClass.getName(), e);
            }
            holder.create(context).setTag(holder);
        }
        // This stub counts a message as received when its sender differs from the UIKit account;
        // the NIM UIKit reads the message's direction instead.
        boolean received = message.getFromAccount() != null && !message.getFromAccount().equals(NimUIKit.getAccount());
        holder.bind(message, received);
        return holder.view;
    }
}
