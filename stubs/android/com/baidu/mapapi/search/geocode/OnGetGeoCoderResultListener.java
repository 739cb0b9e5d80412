// Stand-in for the Baidu map SDK's OnGetGeoCoderResultListener (com.baidu.mapapi, a map service
// that cannot be had here).
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
