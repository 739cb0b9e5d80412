// Stand-in for the NIM UIKit: the chat a panel and its actions work in.
package com.netease.nim.uikit.session.module;

import android.app.Activity;

import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Collections;
import java.util.List;

/**
 * One chat (account and type), or, with setAccounts, the recipients of a message sent to several
 * accounts at once.
 */
public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;

    private List<String> accounts;
    private InputPanel.InputPanelInterface sendEndListener;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }

    public void setAccounts(List<String> accounts) {
        this.accounts = accounts;
    }

    /** Every account a message goes to: the set recipients, or the chat's account. */
    public List<String> getAccounts() {
        return accounts != null ? accounts : Collections.singletonList(account);
    }

    public void setSendEndListener(InputPanel.InputPanelInterface listener) {
        sendEndListener = listener;
    }

    /** Called once a message has gone to every account. */
    public void onMessagesSent() {
        if (sendEndListener != null) {
            sendEndListener.sendMessageEnd();
        }
    }
}
