// Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi, a map service that cannot be had
// here). There is no map service to ask, so a reverse geocode is answered, asynchronously on the
// main thread as the SDK does, with a RESULT_NOT_FOUND result and no address.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            throw new IllegalArgumentException("option or location can not be null");
        }
        final OnGetGeoCoderResultListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Left empty whatever the option's location: no address, unlike a found SDK
                // result.
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                target.onGetReverseGeoCodeResult(result);
            }
        });
    }
}
