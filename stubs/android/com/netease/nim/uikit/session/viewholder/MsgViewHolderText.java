// Stand-in for the NIM UIKit: the row of a text message, or of any message without a card of its own.
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    View createContentView(ViewGroup parent) {
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        String text = message.getContent();
        if (TextUtils.isEmpty(text) && message.getAttachment() instanceof FileAttachment) {
            // This stub shows video and file messages as a text label with the file name; the NIM
            // UIKit gives each its own row.
            String kind = message.getAttachment() instanceof VideoAttachment ? "[视频] " : "[文件] ";
            text = kind + ((FileAttachment) message.getAttachment()).getDisplayName();
        }
        textView.setText(text);
    }
}
