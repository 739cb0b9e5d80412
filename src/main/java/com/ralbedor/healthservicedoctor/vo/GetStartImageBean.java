/*
 * Start-image request carrying the app version, the image URL currently held, screen density,
 * resolution and system name. They are sent under AppVer, CurrentImgUrl, Dpi, Resolution and
 * SysName.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 启动图请求
 */
public class GetStartImageBean {
    @SerializedName("AppVer")
    private String appVer;
    @SerializedName("CurrentImgUrl")
    private String currentImgUrl;
    /**
     * Dpi and Resolution are strings, so the caller chooses their text format, and nothing here
     * checks it.
     */
    @SerializedName("Dpi")
    private String dpi;
    @SerializedName("Resolution")
    private String resolution;
    @SerializedName("SysName")
    private String sysName;

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getCurrentImgUrl() {
        return currentImgUrl;
    }

    public void setCurrentImgUrl(String currentImgUrl) {
        this.currentImgUrl = currentImgUrl;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }
}
