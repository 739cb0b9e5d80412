/*
 * Shows a symptom answer message as a fixed layout and, on tap, opens SymptomDescActivity with the
 * attachment's params.
 */
package com.netease.nim.demo.session.viewholder;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.SymptomDescActivity;
import com.netease.nim.demo.session.extension.MyCustomSymptomAnswerAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderSymptomAnswer extends MsgViewHolderBase {

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {

    }

    /**
     * The params object is handed on as it is; no view on this card shows any of its data.
     */
    @Override
    protected void onItemClick() {
        MyCustomSymptomAnswerAttachment attachment = (MyCustomSymptomAnswerAttachment)message.getAttachment();
        SymptomDescActivity.startForView(context, attachment.getParams());
    }

    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_symptom_answer;
    }

    /**
     * Same drawable for sent and received cards, shared with the other symptom layouts.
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
