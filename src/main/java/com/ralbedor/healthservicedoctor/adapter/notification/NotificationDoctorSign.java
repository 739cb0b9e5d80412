/*
 * Draws the row for a signing-request message. The title is fixed, the message text goes in
 * tv_info, and the apply time comes from the ApplyTime param. The checkbox follows the message's
 * show and checked flags.
 */
package com.ralbedor.healthservicedoctor.adapter.notification;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.NotificationMessage;

import java.util.Map;

/**
 * 申请签约消息处理
 */

public class NotificationDoctorSign implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_doc_sign;
    }



    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> item, int position) {
        return "notify_sys_doc_sign".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> notification, int position) {
        // Repeats the isForViewType test, so a row of any other type would get only the checkbox
        // handling below.
        if ("notify_sys_doc_sign".equals(notification.getType())) {
            holder.setText(R.id.tv_title, "签约申请");
            holder.setVisibleOrGone(R.id.tv_info,true);
            // tv_info is made visible before it is filled, because other delegates hide the same
            // id in their layouts.
            holder.setText(R.id.tv_info,  notification.getText());
            Object ApplyTime = getParamsFromKey("ApplyTime",notification);
            // If ApplyTime is absent, tv_time keeps whatever text it held before.
            if (ApplyTime != null)
                holder.setText(R.id.tv_time, "申请时间:" + ApplyTime);
        }
        // Checkbox visibility and its on/off background follow isShowCheckBox() and isChecked().
        if (notification.isShowCheckBox()){
            holder.setVisibleOrGone(R.id.ch_state,true);
            holder.setBackgroundRes(R.id.ch_state, notification.isChecked() ? R.mipmap.ic_checkbox_on : R.mipmap.ic_checkbox_off);        }
        else {
            holder.setVisibleOrGone(R.id.ch_state,false);
        }
    }


    /**
     * Returns null when the message, its params map or the key is missing.
     */
    private Object getParamsFromKey(String key,NotificationMessage<Map<String,Object>> item){
        if (item != null && item.getParams() != null){
            return item.getParams().get(key);
        }
        return null;
    }
}
