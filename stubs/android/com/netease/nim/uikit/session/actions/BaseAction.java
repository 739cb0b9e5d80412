// Stand-in for the NIM UIKit: a button of the chat input panel.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.Serializable;

/**
 * An action works in the Container the input panel hands it. Its activity requests go through
 * makeRequestCode, so the panel can route the result back to onActivityResult with the action's own
 * code.
 */
public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;

    private transient Container container;
    private transient int index;
    private transient boolean anySent;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    /** requestCode is the action's own code, as given to makeRequestCode. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    /** Called by the input panel: the chat and the action's place in the panel. */
    public void setContainer(Container container, int index) {
        this.container = container;
        this.index = index;
    }

    public Container getContainer() {
        return container;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    /** requestCode must fit in 8 bits; the panel adds the action's place above them. */
    protected int makeRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    protected void sendMessage(IMMessage message) {
        if (container.proxy.sendMessage(message)) {
            anySent = true;
        }
    }

    /** Builds and sends the message once per recipient (sendSingleMessage gets each account). */
    protected void sendMessages(Intent data, File file) {
        anySent = false;
        for (String account : container.getAccounts()) {
            sendSingleMessage(account, data, file);
        }
        if (anySent) {
            container.onMessagesSent();
        }
    }

    /** sessionId: the account this copy of the message goes to. */
    protected abstract void sendSingleMessage(String sessionId, Intent data, File file);
}
