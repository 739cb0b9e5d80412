/*
 * Logging out here clears only the account cached in DemoCache.
 */
package com.netease.nim.demo.login;

import com.netease.nim.demo.DemoCache;

/**
 * 注销时清理本地登录状态
 */
public class LogoutHelper {
    public static void logout() {
        DemoCache.setAccount(null);
    }
}
