// Stand-in for the NIM UIKit.
package com.netease.nim.uikit.cache;

/** Stand-in for the IM UI kit's cache builder: the in-memory stand-in has nothing to preload. */
public class DataCacheManager {
    public static void buildDataCacheAsync() {
    }
}
