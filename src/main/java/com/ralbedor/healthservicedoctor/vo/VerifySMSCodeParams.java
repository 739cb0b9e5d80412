/*
 * Pairs an AuthSN with an SMSCode string for a verification request. Both stay null until set and
 * are written under these exact names.
 */
package com.ralbedor.healthservicedoctor.vo;

public class VerifySMSCodeParams {

    private String AuthSN;
    private String SMSCode;

    public String getAuthSN() {
        return AuthSN;
    }

    public void setAuthSN(String authSN) {
        AuthSN = authSN;
    }

    public String getSMSCode() {
        return SMSCode;
    }

    public void setSMSCode(String smsCode) {
        SMSCode = smsCode;
    }
}
