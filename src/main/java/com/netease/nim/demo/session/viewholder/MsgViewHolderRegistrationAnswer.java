/*
 * Displays a registration answer message by putting the attachment text in the title view; a tap
 * only shows a fixed toast.
 */
package com.netease.nim.demo.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.netease.nim.demo.session.extension.ApplyRegistrationAnswerAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderRegistrationAnswer extends MsgViewHolderBase {

    private TextView medicalTitle = null;
    private ImageView imageView = null;
    private TextView textViewHospital = null;

    /**
     * Views must be found here before bindContentView writes the title.
     */
    @Override
    protected void inflateContentView() {
        medicalTitle = (TextView) view.findViewById(R.id.registration_title_tv);
        imageView = (ImageView)view.findViewById(R.id.iv_image);
        textViewHospital = (TextView)view.findViewById(R.id.tv_hospitalName);
    }

    @Override
    protected void bindContentView() {
        ApplyRegistrationAnswerAttachment attachment = (ApplyRegistrationAnswerAttachment)message.getAttachment();

        medicalTitle.setText(attachment.getText());

    }

    /**
     * The toast text is fixed and reads as the registration application result. Nothing is opened
     * or requested, and the message content plays no part.
     */
    @Override
    protected void onItemClick() {
        ApplyRegistrationAnswerAttachment attachment = (ApplyRegistrationAnswerAttachment)message.getAttachment();
        ToastUtil.showToast("申请挂号结果");

    }

    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_registration_answer;
    }

    /**
     * Sent and received cards use the same symptom background drawable.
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
