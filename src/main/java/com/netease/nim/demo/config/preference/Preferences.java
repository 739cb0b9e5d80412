/*
 * Keeps the IM account and token in the private preferences file "Demo". Arbitrary strings go into
 * a separate private file named after each user. Every file is opened through the application
 * instance from MyApplication.
 */
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbedor.healthservicedoctor.activity.MyApplication;

/**
 * IM 账号、令牌，以及按用户分开保存的字符串
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static String getUserAccount() {
        // Returns null when no account has been saved.
        return getSharedPreferences("Demo").getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserAccount(String account) {
        // apply updates the in-memory value at once and writes to disk in the background, so a get
        // that follows already sees the new value.
        getSharedPreferences("Demo").edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static void saveUserToken(String token) {
        getSharedPreferences("Demo").edit().putString(KEY_USER_TOKEN, token).apply();
    }

    /**
     * The user string is used as the preferences file name, so each user's values live in their
     * own file. A key that was never saved gives null.
     */
    public static String getString(String user, String key) {
        return getSharedPreferences(user).getString(key, null);
    }

    public static void saveString(String user, String key, String value) {
        getSharedPreferences(user).edit().putString(key, value).apply();
    }

    public static void clearString(String user, String key) {
        getSharedPreferences(user).edit().remove(key).apply();
    }

    private static SharedPreferences getSharedPreferences(String name) {
        return MyApplication.newInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
