/*
 * Holds four strings that identify a citizen, CitizenID, CitizenName, CitizenIdentity and Grdaid,
 * matching the keys in the comment below. Each setter stores its argument unchanged, null or empty
 * included, and each getter returns it as stored.
 */
package com.ralbedor.healthservicedoctor.vo;

public class MedicalServiceParam {
    /**
     * CitizenID : string
     * CitizenName : string
     * CitizenIdentity : string
     * Grdaid : string
     */

    private String CitizenID;
    private String CitizenName;
    private String CitizenIdentity;
    private String Grdaid;

    public String getCitizenID() {
        return CitizenID;
    }

    public void setCitizenID(String CitizenID) {
        this.CitizenID = CitizenID;
    }

    public String getCitizenName() {
        return CitizenName;
    }

    public void setCitizenName(String CitizenName) {
        this.CitizenName = CitizenName;
    }

    public String getCitizenIdentity() {
        return CitizenIdentity;
    }

    public void setCitizenIdentity(String CitizenIdentity) {
        this.CitizenIdentity = CitizenIdentity;
    }

    public String getGrdaid() {
        return Grdaid;
    }

    public void setGrdaid(String Grdaid) {
        this.Grdaid = Grdaid;
    }
}
