/*
 * Holds an AuthSN and a mobile number, both starting as empty strings rather than null; it is
 * Serializable, so both fields are written with it.
 */
package com.ralbedor.healthservicedoctor.vo;

import java.io.Serializable;

public class SendUHIDSMSCodeBean implements Serializable
{
    String AuthSN = "";

    /**发送验证码
     * 手机号码
     */
    String Mobile = "";

    public String getAuthSN()
    {
        return AuthSN;
    }

    public void setAuthSN(String AuthSN)
    {
        this.AuthSN = AuthSN;
    }

    public String getMobile()
    {
        return Mobile;
    }

    public void setMobile(String Mobile)
    {
        this.Mobile = Mobile;
    }
}
