// Stand-in for the NIM IM SDK (an in-memory sign-in and chat cloud).
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Stand-in for the IM SDK's event observer. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
