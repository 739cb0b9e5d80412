/*
 * Draws the three follow-up message types. All of them share one layout with two header blocks and
 * a value row. Each branch shows the header it needs and hides the others before filling text.
 * Labels built by setBPValues split at the first colon into a small caption and a larger, grey
 * value. Contact names for the manage-plan type come from MyContactManager, looked up by the Uid
 * param.
 */
package com.ralbedor.healthservicedoctor.adapter.notification;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.NotificationMessage;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.Map;

/**
 * 随访消息处理
 */

public class NotificationFollowupPlan implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_followup_plan;
    }



    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> item, int position) {
        return "notify_followup_manageplan".equals(item.getType()) ||
                "notify_followup_tag".equals(item.getType()) ||
                "notify_followup_plan".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> notification, int position) {
        // Every follow-up type shows the message text in tv_info, before the per-type branches
        // run.
        holder.setVisibleOrGone(R.id.tv_info,true);
        holder.setText(R.id.tv_info,  notification.getText());
        if ("notify_followup_manageplan".equals(notification.getType())) {
            // Each branch sets all three visibility flags, so a row keeps no layout state from an
            // earlier type.
            holder.setVisibleOrGone(R.id.notify_head_followup,true);
            holder.setVisibleOrGone(R.id.notify_head_followup_tag,false);
            holder.setVisibleOrGone(R.id.llty_value,true);
            holder.setText(R.id.tv_title, "随访计划");

            Object LastTime = getParamsFromKey("LastTime",notification);
            // tv_time is always written here: a missing LastTime leaves just the prefix.
            holder.setText(R.id.tv_time, "上次随访时间:" + (  LastTime == null? "":LastTime));

            Object userId = getParamsFromKey("Uid",notification);
            String luxian = "随访对象:";
            // Uid is turned into a long with Long.parseLong on its string form, so a non-numeric
            // Uid throws NumberFormatException. An empty or missing Uid skips the lookup, and the
            // label stays the caption alone.
            if (userId != null &&userId.toString().length()>0){
              String name  = "";
                ContactData contactData = MyContactManager.getInstance().getContactByUid(Long.parseLong(userId.toString()));
               // If no contact matches the Uid, name stays empty and the label ends in a bare
               // newline.
               if (contactData != null)
                   name = contactData.getName();
                luxian+="\n" + name;

            }
            holder.setText(R.id.tv_value1, setBPValues(luxian));

            Object LastFollowType = getParamsFromKey("LastFollowType",notification);
            // A null or empty LastFollowType shows "----" in its place.
            String likai ="上次随访:\n"+(LastFollowType == null || LastFollowType.toString().length() <=0?"----":LastFollowType);
            holder.setText(R.id.tv_value2, setBPValues(likai ));

        } else if ("notify_followup_tag".equals(notification.getType())) {
            holder.setVisibleOrGone(R.id.notify_head_followup,false);
            holder.setVisibleOrGone(R.id.notify_head_followup_tag,true);
            holder.setVisibleOrGone(R.id.llty_value,false);
            // The tag header has its own title view, tv_title2, because tv_title belongs to the
            // hidden header block.
            holder.setText(R.id.tv_title2, "随访计划");
            Object femaleTag = getParamsFromKey("Tag",notification);
            if (femaleTag != null)
                holder.setText(R.id.tv_flag, setBPValues("随访标签: "+femaleTag));
        }else if ("notify_followup_plan".equals(notification.getType())) {
            holder.setVisibleOrGone(R.id.notify_head_followup,true);
            holder.setVisibleOrGone(R.id.notify_head_followup_tag,false);
            holder.setVisibleOrGone(R.id.llty_value,false);
            holder.setText(R.id.tv_title, "随访通知");
            holder.setText(R.id.tv_foot, "查看联系人");
            // Shows the notification's own time, formatted by TimeUtil, not a value from the
            // params.
            holder.setText(R.id.tv_time, TimeUtil.getTimeShowString(notification.getNotification().getTime(), true));
        }
        // The checkbox is shown only in selection mode, with its background taken from
        // isChecked().
        if (notification.isShowCheckBox()){
            holder.setVisibleOrGone(R.id.ch_state,true);
            holder.setBackgroundRes(R.id.ch_state, notification.isChecked() ? R.mipmap.ic_checkbox_on : R.mipmap.ic_checkbox_off);        }
        else {
            holder.setVisibleOrGone(R.id.ch_state,false);
        }
    }


    /**
     * Splits at the first ":". Everything up to and including the colon is 14dip; the rest is
     * 16dip and coloured #434343. For "上次随访:\n----" the colon is at 4, so 0 to 5 is the small
     * caption and 5 to the end is the grey value. Later colons inside the value do not move the
     * split.
     */
    private SpannableStringBuilder setBPValues(String values){
        SpannableStringBuilder spannableString = new SpannableStringBuilder(values);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(sizeSpan, 0, spannableString.toString().indexOf(":")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sizeSpan = new AbsoluteSizeSpan(16, true);
        spannableString.setSpan(sizeSpan, spannableString.toString().indexOf(":")+1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#434343")), spannableString.toString().indexOf(":")+1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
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
