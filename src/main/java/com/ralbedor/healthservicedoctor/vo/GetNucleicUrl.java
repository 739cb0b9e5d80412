/*
 * Pairs a page URL with the user agent string to open it with, read from the Url and UserAgent
 * keys. Both are kept as raw strings.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 医院预约网页地址及打开它所用的 UserAgent
 */
public class GetNucleicUrl {
    @SerializedName("Url")
    private String url;
    @SerializedName("UserAgent")
    private String userAgent;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
