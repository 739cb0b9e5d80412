/*
 * Holds three string values, UID, CONTENT and LASTTIME, each with a getter and setter that pass
 * the value through unchanged. All three are null until set.
 */
package com.ralbedor.healthservicedoctor.bean;

public class GetPerson {


    private String UID;
    private String CONTENT;
    private String LASTTIME;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getLASTTIME() {
        return LASTTIME;
    }

    public void setLASTTIME(String LASTTIME) {
        this.LASTTIME = LASTTIME;
    }
}
