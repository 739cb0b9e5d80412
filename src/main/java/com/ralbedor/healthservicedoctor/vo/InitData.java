/*
 * Device sign-in request describing the OS type and version, the device model, a device token, the
 * app name and version, and the user id. Each value is a string with its own getter and setter,
 * and is sent under its PascalCase key such as OsType or DeviceToken.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 设备签到请求
 */
public class InitData {
    @SerializedName("OsType")
    private String osType;
    /**
     * OsVersion and AppVersion are plain strings, so version values are sent as text without any
     * parsing or comparison here.
     */
    @SerializedName("OsVersion")
    private String osVersion;
    @SerializedName("Model")
    private String model;
    @SerializedName("DeviceToken")
    private String deviceToken;
    @SerializedName("AppName")
    private String appName;
    @SerializedName("AppVersion")
    private String appVersion;
    /**
     * UserId is a string here, unlike the long UId field in ContactData.
     */
    @SerializedName("UserId")
    private String userId;

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
