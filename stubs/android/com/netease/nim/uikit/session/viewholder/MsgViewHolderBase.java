// Stand-in for the NIM UIKit: the base of a chat message row; apps subclass it for their cards.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The row (built in code) holds the sender's avatar beside a bubble with the content view from
 * getContentResId(); view is the whole row, message the message shown, context the chat screen.
 * A tap on the bubble calls onItemClick().
 */
public abstract class MsgViewHolderBase {
    protected View view;
    protected IMMessage message;
    protected Context context;

    private LinearLayout row;
    private HeadImageView leftHead;
    private HeadImageView rightHead;
    private FrameLayout bubble;

    protected abstract int getContentResId();

    /** Looks up the content's views, once. */
    protected abstract void inflateContentView();

    /** Shows message in the content's views. */
    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** A middle item is centred, without avatar, as a notice. */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    /** Bubble background of a received message, 0 for none. */
    protected int leftBackground() {
        return 0;
    }

    /** Bubble background of a sent message, 0 for none. */
    protected int rightBackground() {
        return 0;
    }

    View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    final View create(Context context) {
        this.context = context;
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        int headSize = Math.round(40 * context.getResources().getDisplayMetrics().density);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(padding, padding, padding, padding);
        leftHead = new HeadImageView(context);
        rightHead = new HeadImageView(context);
        bubble = new FrameLayout(context);
        bubble.setPadding(padding, padding, padding, padding);
        bubble.addView(createContentView(bubble));
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        row.addView(leftHead, new LinearLayout.LayoutParams(headSize, headSize));
        row.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        row.addView(rightHead, new LinearLayout.LayoutParams(headSize, headSize));
        view = row;
        inflateContentView();
        return row;
    }

    /** received: the message came from another account (shown on the left). */
    final void bind(IMMessage message, boolean received) {
        this.message = message;
        boolean middle = isMiddleItem();
        row.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        boolean heads = !middle && isShowHeadImage();
        leftHead.setVisibility(heads && received ? View.VISIBLE : View.GONE);
        rightHead.setVisibility(heads && !received ? View.VISIBLE : View.GONE);
        if (heads) {
            (received ? leftHead : rightHead).loadBuddyAvatar(message.getFromAccount());
        }
        int background = received ? leftBackground() : rightBackground();
        if (background != 0) {
            bubble.setBackgroundResource(background);
        } else {
            bubble.setBackground(null);
        }
        bindContentView();
    }
}
