// Stand-in for the NIM UIKit: the result callback of its caches.
package com.netease.nim.uikit.cache;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result);
}
