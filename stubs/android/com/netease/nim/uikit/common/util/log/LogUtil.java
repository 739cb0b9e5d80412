// Stand-in for the NIM UIKit.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

/** Stand-in for the IM UI kit's logger: writes to the Android log. */
public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
