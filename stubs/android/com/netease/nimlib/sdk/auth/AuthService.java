// Stand-in for the NIM IM SDK (an in-memory sign-in and chat cloud).
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Stand-in for the IM SDK's sign-in service: a login with a non-empty account and token succeeds,
 * any other fails with code 302 (wrong account or token), as the cloud service answers.
 */
public class AuthService {
    private String account;

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new AbortableFuture<>(null, 302);
        }
        account = info.getAccount();
        return new AbortableFuture<>(info, 0);
    }

    public boolean openLocalCache(String account) {
        return !TextUtils.isEmpty(account);
    }

    public void logout() {
        account = null;
    }

    /** The signed-in account, or null. */
    public String getAccount() {
        return account;
    }
}
