/*
 * Request asking whether a resident may sign a package for a period. Gson sends the four fields
 * under the annotated keys, and the getters let the caller read them back.
 */
package com.ralbedor.healthservicedoctor.vo.signservice;

import com.google.gson.annotations.SerializedName;

/**
 * 判断居民在所选期间能否签约该套餐的请求
 */
public class CanSignPackageItemParam {
    @SerializedName("PackageId")
    private String packageId;
    /**
     * The key here is Uid, while CreateHSESignInfo sends the resident id as UID, so each
     * annotation must keep its own case.
     */
    @SerializedName("Uid")
    private String uid;
    @SerializedName("FromTime")
    private String fromTime;
    @SerializedName("ToTime")
    private String toTime;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
