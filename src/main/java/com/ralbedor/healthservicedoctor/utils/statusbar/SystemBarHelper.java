/*
 * Static window helpers for activities. hideSystemBars passes FLAG_FULLSCREEN as both value and
 * mask, so other window flags stay unchanged.
 */
package com.ralbedor.healthservicedoctor.utils.statusbar;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 状态栏/系统栏工具
 */
public class SystemBarHelper {

    /**
     * 全屏：隐藏状态栏，须在 setContentView 之前调用
     */
    public static void hideSystemBars(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
