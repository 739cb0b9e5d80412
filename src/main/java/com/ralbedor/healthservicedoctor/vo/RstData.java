/*
 * Holds the login reply, each field bound by Gson to its @SerializedName key: an IM account id and
 * token, a separate service token, an app key and one boolean flag.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 登录结果：IM 账号、令牌与应用密钥
 */
public class RstData {
    @SerializedName("Accid")
    private String accid;
    /**
     * Kept apart from Token, which arrives under its own key.
     */
    @SerializedName("Acctoken")
    private String acctoken;
    @SerializedName("Token")
    private String token;
    /**
     * A reply without the SARSCoV2Doctor key leaves this false, the primitive default.
     */
    @SerializedName("SARSCoV2Doctor")
    private boolean sARSCoV2Doctor;
    @SerializedName("AppKey")
    private String appKey;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getAcctoken() {
        return acctoken;
    }

    public void setAcctoken(String acctoken) {
        this.acctoken = acctoken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSARSCoV2Doctor() {
        return sARSCoV2Doctor;
    }

    public void setSARSCoV2Doctor(boolean sARSCoV2Doctor) {
        this.sARSCoV2Doctor = sARSCoV2Doctor;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
