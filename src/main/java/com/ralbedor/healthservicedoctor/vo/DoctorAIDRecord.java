/*
 * Response holding a single page URL from the Url key. It has no setter and is read only through
 * getUrl.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 胸痛急救记录：记录页面的地址
 */
public class DoctorAIDRecord implements Serializable {
    @SerializedName("Url")
    private String url;

    public String getUrl() {
        return url;
    }
}
