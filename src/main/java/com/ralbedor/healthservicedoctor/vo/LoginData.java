/*
 * Carries the login request body, each field bound by Gson to the capitalised JSON key in its
 * @SerializedName, such as LoginName and Password; it is filled through setters and then
 * serialized whole.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 登录请求
 */
public class LoginData {
    @SerializedName("LoginName")
    private String loginName;
    @SerializedName("Password")
    private String password;
    @SerializedName("OrgName")
    private String orgName;
    /**
     * Kept as an int rather than a boolean, so it goes out as a number; left unset it is sent as
     * 0.
     */
    @SerializedName("AgreePrimacyPolicy")
    private int agreePrimacyPolicy;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getAgreePrimacyPolicy() {
        return agreePrimacyPolicy;
    }

    public void setAgreePrimacyPolicy(int agreePrimacyPolicy) {
        this.agreePrimacyPolicy = agreePrimacyPolicy;
    }
}
