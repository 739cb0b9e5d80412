/*
 * Holds a single UID string that starts empty rather than null.
 */
package com.ralbedor.healthservicedoctor.vo;

public class SearchUHIDBeans {

    String UID = "";

    public String getUID()
    {
        return UID;
    }

    public void setUID(String UID)
    {
        this.UID = UID;
    }
}
