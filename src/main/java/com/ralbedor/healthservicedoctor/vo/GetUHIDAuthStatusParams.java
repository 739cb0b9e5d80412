/*
 * Request with one field, the authorization serial number, sent under the key AuthSN.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 查询授权状态请求
 */
public class GetUHIDAuthStatusParams {
    @SerializedName("AuthSN")
    private String authSN;

    public String getAuthSN() {
        return authSN;
    }

    public void setAuthSN(String authSN) {
        this.authSN = authSN;
    }
}
