/*
 * Shows one group system message as text with agree and reject buttons, and passes the tapped
 * message to a SystemMessageListener. inflate looks up the views and wires both buttons; refresh
 * stores the item it shows. The click handlers read message and listener at tap time, so each tap
 * reports the item of the latest refresh.
 */
package com.ralbedor.healthservicedoctor.adapter.group;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.ralbedor.healthservicedoctor.R;

/**
 * 群系统消息（入群邀请、申请）的一行：内容与同意、拒绝按钮
 */
public class GroupSystemMessageViewHolder extends TViewHolder {

    public interface SystemMessageListener {
        void onAgree(Object message);

        void onReject(Object message);
    }

    private TextView contentText;
    private View agreeButton;
    private View rejectButton;
    /**
     * The item from the latest refresh; the buttons pass it back as given.
     */
    private Object message;
    private SystemMessageListener listener;

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResId() {
        return R.layout.group_system_message_item;
    }

    @Override
    protected void inflate() {
        contentText = (TextView) view.findViewById(R.id.tv_content);
        agreeButton = view.findViewById(R.id.btn_agree);
        rejectButton = view.findViewById(R.id.btn_reject);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree(message);
                }
            }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReject(message);
                }
            }
        });
    }

    @Override
    protected void refresh(Object item) {
        message = item;
        // The text is the item's String.valueOf, so a null item shows "null".
        contentText.setText(String.valueOf(item));
    }
}
