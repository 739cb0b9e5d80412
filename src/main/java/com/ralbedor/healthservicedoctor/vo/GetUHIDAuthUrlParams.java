/*
 * Carries six values as a plain mutable holder: five strings and one int, each read and written
 * through its own getter and setter with no checks, so nulls and any int, negative included, are
 * stored as given.
 */
package com.ralbedor.healthservicedoctor.vo;

public class GetUHIDAuthUrlParams {

    private String Name;
    private String UID;
    private String AuthAppName;
    private String AuthTreatment;
    /**
     * A primitive int, so an instance whose setAuthMinute is never called reports 0 rather than
     * null.
     */
    private int AuthMinute;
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

    public int getAuthMinute() {
        return AuthMinute;
    }

    public void setAuthMinute(int AuthMinute) {
        this.AuthMinute = AuthMinute;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String OperatorName) {
        this.OperatorName = OperatorName;
    }
}
