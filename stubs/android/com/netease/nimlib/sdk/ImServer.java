package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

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
}
