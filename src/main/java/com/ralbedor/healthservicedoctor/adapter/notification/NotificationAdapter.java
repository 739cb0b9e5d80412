/*
 * Builds a multi-type adapter over notification messages whose params are a string-keyed map. The
 * constructor registers one delegate per family of message type. Each delegate matches on the
 * message's type string, and the delegates listed here match distinct strings.
 */
package com.ralbedor.healthservicedoctor.adapter.notification;

import android.content.Context;

import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.vo.NotificationMessage;

import java.util.List;
import java.util.Map;

public class NotificationAdapter extends MultiItemTypeAdapter<NotificationMessage<Map<String,Object>>> {

    public NotificationAdapter(Context context, List<NotificationMessage<Map<String,Object>>> datas) {
        super(context, datas);
        addItemViewDelegate(new NotificationOnlyTitle());
        addItemViewDelegate(new NotificationBPAbnormal());
        addItemViewDelegate(new NotificationBSAbnormal());
        addItemViewDelegate(new NotificationDoctorSign());
        addItemViewDelegate(new NotificationFollowupPlan());
        addItemViewDelegate(new NotificationSOS());
    }
}
