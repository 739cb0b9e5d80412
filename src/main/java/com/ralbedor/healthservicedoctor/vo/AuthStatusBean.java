/*
 * Holds a single authorization status string mapped to the JSON key AuthStatus. The value is kept
 * as text and not parsed.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 授权状态
 */
public class AuthStatusBean {
    @SerializedName("AuthStatus")
    private String authStatus;

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
