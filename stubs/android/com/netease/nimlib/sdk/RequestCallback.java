// Stand-in for the NIM IM SDK (an in-memory sign-in and chat cloud).
package com.netease.nimlib.sdk;

/** Stand-in for the IM SDK's asynchronous result callback. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    /**
     * AbortableFuture here never calls it; the SDK reports exceptions through it.
     */
    void onException(Throwable exception);
}
