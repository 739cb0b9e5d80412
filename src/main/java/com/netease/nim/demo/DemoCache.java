/*
 * Holds the logged-in IM account and user name in static fields, which live only as long as the
 * process.
 */
package com.netease.nim.demo;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 当前登录的 IM 账号与用户名
 */
public class DemoCache {
    private static String account;
    private static String userName;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        DemoCache.userName = userName;
    }

    /**
     * 默认的状态栏提醒配置
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        // Returns a fresh default config on each call, so changes to the returned object are not
        // kept here.
        return new StatusBarNotificationConfig();
    }
}
