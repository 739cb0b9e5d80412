/*
 * Shows toasts through the context returned by MyApplication.newInstance(). The one-argument
 * showToast and showShortToast both use Toast.LENGTH_SHORT, and showLongToast uses
 * Toast.LENGTH_LONG.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.widget.Toast;

import com.ralbedor.healthservicedoctor.activity.MyApplication;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        Toast.makeText(MyApplication.newInstance(), msg, duration).show();
    }

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }
}
