// Stand-in for the Baidu map SDK's ReverseGeoCodeResult (com.baidu.mapapi, a map service that
// cannot be had here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    /**
     * 没有地图服务，查不到地址
     */
    public String getAddress() {
        return null;
    }
}
