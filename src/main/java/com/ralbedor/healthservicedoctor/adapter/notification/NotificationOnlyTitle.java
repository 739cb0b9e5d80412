/*
 * Draws the plain text-only message: its text as the title, plus the notification time formatted
 * by TimeUtil. The checkbox follows the message's show and checked flags.
 */
package com.ralbedor.healthservicedoctor.adapter.notification;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.NotificationMessage;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.Map;

/**
 *
 * 只有标题消息处理
 */

public class NotificationOnlyTitle implements ItemViewDelegate<NotificationMessage<Map<String,Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_only_title;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> item, int position) {
        // Matches only "notify_text_only"; no params are read for this type.
        return "notify_text_only".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> notification, int position) {
        holder.setText(R.id.tv_title, notification.getText());
        // The time comes from getNotification().getTime(), so this row needs the wrapped
        // notification to be present.
        holder.setText(R.id.tv_time, TimeUtil.getTimeShowString(notification.getNotification().getTime(), true));
        // The checkbox is shown only in selection mode; its on or off background comes from
        // isChecked().
        if (notification.isShowCheckBox()){
            holder.setVisibleOrGone(R.id.ch_state,true);
            holder.setBackgroundRes(R.id.ch_state, notification.isChecked() ? R.mipmap.ic_checkbox_on : R.mipmap.ic_checkbox_off);        }
        else {
            holder.setVisibleOrGone(R.id.ch_state,false);
        }
    }
}
