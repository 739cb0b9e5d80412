package com.ralbedor.healthservicedoctor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.UUID;

/**
 * 系统与设备信息
 */
public class SystemUtils {

    /**
     * 设备唯一标识，initUUID 之前为 null
     */
    public static String DEVICE_UUID = null;

    /**
     * 读取或生成设备标识（保存在本地，重装前不变）
     */
    public static boolean initUUID(Context context) {
        TinyDB tinyDB = new TinyDB(context);
        String uuid = tinyDB.getString("DEVICE_UUID");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            tinyDB.putString("DEVICE_UUID", uuid);
        }
        DEVICE_UUID = uuid;
        return true;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
