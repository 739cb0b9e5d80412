package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the IM SDK's event registry; {@link com.netease.nimlib.sdk.ImServer} fires it. */
public class MsgServiceObserve {
    private final List<Observer<CustomNotification>> customObservers = new CopyOnWriteArrayList<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) {
            if (!customObservers.contains(observer)) {
                customObservers.add(observer);
            }
        } else {
            customObservers.remove(observer);
        }
    }

    /** Called by the stand-in's server entry only. */
    public void fireCustomNotification(CustomNotification notification) {
        for (Observer<CustomNotification> observer : customObservers) {
            observer.onEvent(notification);
        }
    }

}
