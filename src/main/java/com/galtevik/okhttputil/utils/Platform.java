package com.galtevik.okhttputil.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers callbacks on the main thread.
 */
public class Platform {
    private static final Platform PLATFORM = new Platform();

    public static Platform get() {
        return PLATFORM;
    }

    /**
     * Posts to the main looper; the runnable runs later even when called from the main thread.
     */
    public void execute(Runnable runnable) {
        // the handler is made per post, so no Looper is touched before the first delivery
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
