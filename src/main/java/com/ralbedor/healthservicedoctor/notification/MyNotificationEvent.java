/*
 * Callbacks that a notification view's subscribers receive when its unread count or latest
 * notification changes.
 */
package com.ralbedor.healthservicedoctor.notification;

import com.ralbedor.healthservicedoctor.po.MyNotification;

public interface MyNotificationEvent {
    public void onUnreadCountChange();

    public void onLastestMyNotificationChange(MyNotification msg);
}
