/*
 * Draws alert rows for the two abnormal-reading types named in isForViewType. convert colours the
 * title red and shows the three unit/value pairs. It then fills them from the message params, read
 * through getParamsFromKey. Blood pressure labels go through setBPValues, which makes the
 * bracketed unit smaller. The checkbox follows the message's show and checked flags.
 */
package com.ralbedor.healthservicedoctor.adapter.notification;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.NotificationMessage;

import java.util.Map;

/**
 * 血压、心率异常消息处理
 */

public class NotificationBPAbnormal implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_bp_abnormal;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> item, int position) {
        // Both type strings share the item_notify_bp_abnormal layout; convert branches on the same
        // strings to choose labels.
        return "notify_sys_bp_abnormal".equals(item.getType()) ||
                "notify_sys_heart_abnormal".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> notification, int position) {
        holder.setTextColorRes(R.id.tv_title, R.color.red);
        holder.setText(R.id.tv_title, notification.getText());
        // Both unit/value rows are made visible and tv_info hidden on every bind, whatever the
        // branch below.
        holder.setVisibleOrGone(R.id.llty_unit, true);
        holder.setVisibleOrGone(R.id.llty_value, true);
        holder.setVisibleOrGone(R.id.tv_info, false);

        Object TestTime = getParamsFromKey("TestTime",notification);
        // If TestTime is absent, tv_time is not written, so it keeps the text it held before.
        if (TestTime != null) holder.setText(R.id.tv_time, "检测时间:" + TestTime);
        if ("notify_sys_bp_abnormal".equals(notification.getType())) {
            Object high = getParamsFromKey("bp_high",notification);
            Object low  =getParamsFromKey("bp_low",notification);
            Object  heartRate =getParamsFromKey("bp_heartRate",notification);
            // Each pair is written only when its key is present, so a missing key leaves that
            // unit/value pair unchanged.
            if (high != null) {
                holder.setText(R.id.tv_unit1, setBPValues("高压(mmHg):"));
                holder.setText(R.id.tv_value1, high.toString());
            }
            if (low != null) {
                holder.setText(R.id.tv_unit2, setBPValues("低压(mmHg):"));
                holder.setText(R.id.tv_value2, low.toString());
            }
            if (heartRate != null) {
                holder.setText(R.id.tv_unit3, setBPValues("心率(次/分):"));
                // Only the exact string "0" becomes the "not measured" text; a value whose
                // toString is "0.0" is shown as it is.
                holder.setText(R.id.tv_value3, heartRate.toString().equals("0")?"未测量":heartRate.toString());
            }
        } else if ("notify_sys_heart_abnormal".equals(notification.getType())) {
            Object i1 = getParamsFromKey("HeartI1",notification);
            Object i2 =getParamsFromKey("HeartI2",notification);
            Object i3 = getParamsFromKey("HeartI3",notification);
            if (i1 != null) {
                // These labels have no brackets, so they are set as plain text; setBPValues needs
                // both "(" and ")" to place its span.
                holder.setText(R.id.tv_unit1, "心率噪点:");
                holder.setText(R.id.tv_value1, i1.toString());
            }
            if (i2 != null) {
                holder.setText(R.id.tv_unit2, "瓣膜噪点:");
                holder.setText(R.id.tv_value2, i2.toString());
            }
            if (i3 != null) {
                holder.setText(R.id.tv_unit3, "冠状噪点:");
                holder.setText(R.id.tv_value3, i3.toString());
            }
        }
        // When selection mode is on, the checkbox is shown and its background picks the on or off
        // image from isChecked(); otherwise it is hidden.
        if (notification.isShowCheckBox()){
            holder.setVisibleOrGone(R.id.ch_state,true);
            holder.setBackgroundRes(R.id.ch_state, notification.isChecked() ? R.mipmap.ic_checkbox_on : R.mipmap.ic_checkbox_off);        }
        else {
            holder.setVisibleOrGone(R.id.ch_state,false);
        }
    }

    /**
     * Shrinks the bracketed part to 12dip, ")" included. For "高压(mmHg):" "(" is at 2 and ")" at 7,
     * so the span covers 2 to 8, which is "(mmHg)" but not the colon. Input without brackets gives
     * indexOf -1, which setSpan does not accept.
     */
    private SpannableStringBuilder setBPValues(String values) {
        SpannableStringBuilder headBuilder =
                new SpannableStringBuilder(values);
        AbsoluteSizeSpan lengthSpan = new AbsoluteSizeSpan(12, true);
        headBuilder.setSpan(lengthSpan, headBuilder.toString().indexOf("("), headBuilder.toString().indexOf(")") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return headBuilder;
    }

    /**
     * Returns null when the message or its params map is null or the key is absent; every caller
     * checks for null before use.
     */
    private Object getParamsFromKey(String key,NotificationMessage<Map<String,Object>> item){
        if (item != null && item.getParams() != null){
            return item.getParams().get(key);
        }
        return null;
    }
}
