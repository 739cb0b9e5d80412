// Stand-in for the NIM IM SDK (an in-memory sign-in and chat cloud).
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IM cloud SDK's entry point (the real SDK is a sign-in and chat cloud service
 * that cannot be had here). Services are plain in-memory objects, one per class.
 */
public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static boolean notificationToggle = true;
    private static StatusBarNotificationConfig statusBarConfig;

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no IM service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    /**
     * Only stored here; the SDK switches its status-bar alerts with it.
     */
    public static void toggleNotification(boolean on) {
        notificationToggle = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }
}
