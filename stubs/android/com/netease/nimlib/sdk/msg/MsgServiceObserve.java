// Stand-in for the NIM IM SDK: the event registry of the message service.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** {@link com.netease.nimlib.sdk.ImServer} and {@link MsgService} fire it, always on the main thread. */
public class MsgServiceObserve {
    private final List<Observer<CustomNotification>> customObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(customObservers, observer, register);
    }

    /** Messages that arrive from other accounts. */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    /** Messages this client sends. */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /** Called by the stand-in's server entry only. */
    public void fireCustomNotification(CustomNotification notification) {
        for (Observer<CustomNotification> observer : customObservers) {
            observer.onEvent(notification);
        }
    }

    void fireReceiveMessage(List<IMMessage> messages) {
        for (Observer<List<IMMessage>> observer : receiveObservers) {
            observer.onEvent(messages);
        }
    }

    void fireMsgStatus(IMMessage message) {
        for (Observer<IMMessage> observer : statusObservers) {
            observer.onEvent(message);
        }
    }
}
