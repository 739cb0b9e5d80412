// Stand-in for the NIM IM SDK: plays the IM server for tests and the start.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in only: the one entry through which a test or the start plays the IM cloud, delivering
 * what the server would push to the signed-in client. Events reach the observers on the main
 * thread, as the SDK delivers them.
 */
public class ImServer {

    public static void deliverCustomNotification(final CustomNotification notification) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(MsgServiceObserve.class).fireCustomNotification(notification);
            }
        });
    }

    /**
     * Delivers a message sent by fromAccount (built with MessageBuilder: the session id names the
     * team for a team message; a P2P message lands in the chat with fromAccount).
     */
    public static void deliverMessage(final String fromAccount, final IMMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(MsgService.class).receive(fromAccount, message);
            }
        });
    }
}
