// Stand-in for the NIM IM SDK (an in-memory sign-in and chat cloud).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the IM SDK's pending call: the result is worked out when the call is made and
 * handed to the callback on the main thread, as the SDK does.
 */
public class AbortableFuture<T> {
    private final T result;
    private final int failCode;

    public AbortableFuture(T result, int failCode) {
        this.result = result;
        this.failCode = failCode;
    }

    /**
     * This stub's future cannot be cancelled; the SDK's future also offers abort().
     */
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failCode == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(failCode);
                }
            }
        });
    }
}
