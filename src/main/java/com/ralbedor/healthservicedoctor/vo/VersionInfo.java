/*
 * Maps only the Share key of the latest-version reply; Gson ignores any other keys in that JSON.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 最新版本信息
 */
public class VersionInfo {
    // 下载分享地址
    @SerializedName("Share")
    private String share;

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }
}
