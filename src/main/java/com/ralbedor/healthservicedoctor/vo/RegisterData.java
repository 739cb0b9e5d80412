/*
 * Serves as the request body for both sign-up and password change, so each flow sets only the
 * fields it needs; Gson binds each field to the capitalised key in its @SerializedName and, by
 * default, leaves fields that stay null out of the JSON.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 注册/修改密码请求
 */
public class RegisterData {
    @SerializedName("Name")
    private String name;
    @SerializedName("Mobile")
    private String mobile;
    /**
     * Pin and Captcha are separate fields, each sent under its own key; which one a flow fills is
     * decided by the caller, not here.
     */
    @SerializedName("Pin")
    private String pin;
    @SerializedName("Region")
    private String region;
    @SerializedName("Password")
    private String password;
    @SerializedName("Captcha")
    private String captcha;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
