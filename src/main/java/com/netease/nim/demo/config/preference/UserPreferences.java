/*
 * Reads and writes notification settings in the private preferences file "Demo.user". These are an
 * on/off toggle and a StatusBarNotificationConfig stored as Gson JSON.
 */
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.ralbedor.healthservicedoctor.activity.MyApplication;

/**
 * 消息提醒设置
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        // Defaults to true, so notifications count as on until false is stored under this key.
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // Returns null when nothing has been saved, so callers need their own default. Otherwise
        // Gson rebuilds the object from the JSON that setStatusConfig wrote.
        return json == null ? null : new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // The whole config is serialized on each call and replaces the previous JSON.
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, new Gson().toJson(config)).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return MyApplication.newInstance().getSharedPreferences("Demo.user", Context.MODE_PRIVATE);
    }
}
