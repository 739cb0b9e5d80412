/*
 * Displays a registration request message as its attachment text in one title view; a tap shows a
 * fixed toast and nothing else.
 */
package com.netease.nim.demo.session.viewholder;

import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.netease.nim.demo.session.extension.ApplyRegistrationQuestionAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderRegistrationQuestion extends MsgViewHolderBase {
    private TextView medicalTitle = null;

    @Override
    protected void inflateContentView() {
        medicalTitle = (TextView) view.findViewById(R.id.registration_title_tv);
    }

    /**
     * Relies on inflateContentView having already found medicalTitle.
     */
    @Override
    protected void bindContentView() {
        ApplyRegistrationQuestionAttachment attachment = (ApplyRegistrationQuestionAttachment)message.getAttachment();
        medicalTitle.setText(attachment.getText());
    }

    /**
     * The toast text is fixed and reads as apply for registration; no request or screen is
     * started.
     */
    @Override
    protected void onItemClick() {
        ApplyRegistrationQuestionAttachment attachment = (ApplyRegistrationQuestionAttachment)message.getAttachment();
        ToastUtil.showToast("申请挂号");
    }

    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_registration_question;
    }

    /**
     * Both directions share one background drawable, the same one the symptom cards use.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }
}
