/*
 * Shows a symptom message using only the app_message_item_symptom layout; no view is looked up or
 * filled, and no click handling is defined here.
 */
package com.netease.nim.demo.session.viewholder;

import com.ralbedor.healthservicedoctor.R;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderSymptom extends MsgViewHolderBase {

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {

    }

    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_symptom;
    }

    /**
     * Same drawable for sent and received cards.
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
