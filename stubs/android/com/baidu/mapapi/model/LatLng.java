// Stand-in for the Baidu map SDK's LatLng (com.baidu.mapapi, a map service that cannot be had
// here): a BD09 coordinate.
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
