/*
 * Shows a medical-form question message as its attachment text in a single title view; tapping it
 * does nothing.
 */
package com.netease.nim.demo.session.viewholder;

import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.netease.nim.demo.session.extension.MedicalFormQuestionAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderMedicalQuestion extends MsgViewHolderBase {
    private TextView medicalTitle = null;

    @Override
    protected void inflateContentView() {
        medicalTitle = (TextView) view.findViewById(R.id.medical_title_tv);
    }

    /**
     * Relies on inflateContentView having already found medicalTitle.
     */
    @Override
    protected void bindContentView() {
        MedicalFormQuestionAttachment attachment = (MedicalFormQuestionAttachment) message.getAttachment();
        medicalTitle.setText(attachment.getText());
    }

    /**
     * Left empty, so tapping this card has no effect.
     */
    @Override
    protected void onItemClick() {

    }

    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_medical_question;
    }

    /**
     * Both directions share the symptom background drawable.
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
