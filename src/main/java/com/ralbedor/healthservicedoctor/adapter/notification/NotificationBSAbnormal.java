/*
 * Draws alert rows for three single-reading abnormal types: blood sugar, temperature and heart
 * rate. convert colours the title red and hides tv_info. In every branch the one reading comes
 * from the "Value" param. The label is chosen by type and styled by setBPValues, which sizes the
 * bracketed unit line. The checkbox follows the message's show and checked flags.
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
 *
 * 血糖、体温、心率异常消息处理
 */

public class NotificationBSAbnormal implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_bs_abnormal;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> item, int position) {
        // "notify_sys_hr_abnormal" is matched here; "notify_sys_heart_abnormal" goes to
        // NotificationBPAbnormal.
        return "notify_sys_bs_abnormal".equals(item.getType()) || "notify_sys_temp_abnormal".equals(item.getType())
                || "notify_sys_hr_abnormal".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> notification, int position) {
        holder.setTextColorRes(R.id.tv_title, R.color.red);
        holder.setText(R.id.tv_title, notification.getText());
        // Unlike NotificationBPAbnormal, this layout's unit/value views are not toggled; only
        // tv_info is hidden.
        holder.setVisibleOrGone(R.id.tv_info, false);

        Object TestTime = getParamsFromKey("TestTime",notification);
        if (TestTime != null) holder.setText(R.id.tv_time, "检测时间:" + TestTime);
        if ("notify_sys_bs_abnormal".equals(notification.getType())) {
            // All three branches read the same "Value" key; only the label tells which reading it
            // is.
            Object high = getParamsFromKey("Value",notification);
            if (high != null) {
                // The label spans two lines, with the bracketed unit on the second line so
                // setBPValues can size it apart.
                holder.setText(R.id.tv_unit, setBPValues("血糖:\n(单位:mmol/L)"));
                holder.setText(R.id.tv_value, high.toString());
            }
        } else if ("notify_sys_temp_abnormal".equals(notification.getType())) {
            Object low  =getParamsFromKey("Value",notification);
            if (low != null) {
                holder.setText(R.id.tv_unit, setBPValues("体温:\n(单位:摄氏度)"));
                holder.setText(R.id.tv_value, low.toString());
            }
        } else if ("notify_sys_hr_abnormal".equals(notification.getType())) {
            Object heartRate =getParamsFromKey("Value",notification);
            if (heartRate != null) {
                holder.setText(R.id.tv_unit, setBPValues("心率:\n(单位:次/分钟)"));
                holder.setText(R.id.tv_value, heartRate.toString());
            }
        }
        // The checkbox is shown only in selection mode, with its background reflecting
        // isChecked().
        if (notification.isShowCheckBox()){
            holder.setVisibleOrGone(R.id.ch_state,true);
            holder.setBackgroundRes(R.id.ch_state, notification.isChecked() ? R.mipmap.ic_checkbox_on : R.mipmap.ic_checkbox_off);        }
        else {
            holder.setVisibleOrGone(R.id.ch_state,false);
        }
    }

    /**
     * Sizes from the first "(" to the end at 12dip, so no ")" is needed. For "血糖:\n(单位:mmol/L)"
     * "(" sits at 4, right after the newline, so only the unit line is smaller. The label must
     * contain "(".
     */
    private SpannableStringBuilder setBPValues(String values) {
        SpannableStringBuilder headBuilder =
                new SpannableStringBuilder(values);
        AbsoluteSizeSpan lengthSpan = new AbsoluteSizeSpan(12, true);
        headBuilder.setSpan(lengthSpan, headBuilder.toString().indexOf("("), headBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return headBuilder;
    }

    /**
     * Returns null for a null message, a null params map or a missing key.
     */
    private Object getParamsFromKey(String key,NotificationMessage<Map<String,Object>> item){
        if (item != null && item.getParams() != null){
            return item.getParams().get(key);
        }
        return null;
    }
}
