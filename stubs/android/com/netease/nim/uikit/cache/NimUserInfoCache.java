// Stand-in for the NIM UIKit: names of accounts, read from the SDK's profile store.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;

public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    /** The friend alias; the stand-in cloud keeps no aliases, so there is none. */
    public String getAlias(String account) {
        return null;
    }

    /** The account's user name, or the account itself when it has none. */
    public String getUserName(String account) {
        String name = NIMClient.getService(UserService.class).getUserName(account);
        return name != null ? name : account;
    }
}
