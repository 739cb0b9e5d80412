/*
 * Holds two strings, AuthUrl and AuthSN, each passed through its setter and getter unchanged; both
 * stay null until set.
 */
package com.ralbedor.healthservicedoctor.vo;

public class GetUHIDAuthUrlbean {

    private String AuthUrl;
    private String AuthSN;

    public String getAuthUrl() {
        return AuthUrl;
    }

    public void setAuthUrl(String AuthUrl) {
        this.AuthUrl = AuthUrl;
    }

    public String getAuthSN() {
        return AuthSN;
    }

    public void setAuthSN(String AuthSN) {
        this.AuthSN = AuthSN;
    }
}
