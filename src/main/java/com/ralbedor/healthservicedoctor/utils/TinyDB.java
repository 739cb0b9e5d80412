/*
 * Wraps the app's default SharedPreferences as a string-only store. Writes use apply, so a new
 * value can be read back at once and the disk write happens in the background.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 简单的本地键值存储（默认 SharedPreferences），未保存的键读出为空串
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
