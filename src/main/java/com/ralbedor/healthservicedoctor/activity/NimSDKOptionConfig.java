/*
 * Builds the "nim" cache path, using external cache when available, else internal.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;

import java.io.File;

/**
 * 云信 SDK 的配置：应用缓存目录
 */
public class NimSDKOptionConfig {

    /**
     * 应用缓存目录（截图等放在其下），优先外部缓存目录
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator + "nim";
    }
}
