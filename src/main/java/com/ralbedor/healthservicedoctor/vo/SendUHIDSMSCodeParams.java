/*
 * Parameter holder for sending a UHID code: the resident's name and UID, the app name, the action,
 * a duration and the operator. All the strings start null.
 */
package com.ralbedor.healthservicedoctor.vo;

public class SendUHIDSMSCodeParams {

    private String Name;
    /**
     * 居民ID
     */
    private String UID;
    /**
     * 授权名称
     */
    private String AuthAppName;
    /**
     * 授权方式：create-开通、delete-撤销
     */
    private String AuthTreatment;
    /**
     * 授权时间
     */
    private int AuthSecond;
    /**
     * 操作人员
     */
    private String OperatorName;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getAuthAppName() {
        return AuthAppName;
    }

    public void setAuthAppName(String AuthAppName) {
        this.AuthAppName = AuthAppName;
    }

    public String getAuthTreatment() {
        return AuthTreatment;
    }

    public void setAuthTreatment(String AuthTreatment) {
        this.AuthTreatment = AuthTreatment;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int with no initialiser.
     */
    public int getAuthSecond() {
        return AuthSecond;
    }

    /**
     * Takes any int unchecked, so zero or negative values pass through as given.
     */
    public void setAuthSecond(int AuthSecond) {
        this.AuthSecond = AuthSecond;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String OperatorName) {
        this.OperatorName = OperatorName;
    }
}
