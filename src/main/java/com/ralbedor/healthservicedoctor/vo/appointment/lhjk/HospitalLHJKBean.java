package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 可预约医院
 */
public class HospitalLHJKBean implements Serializable {
    @SerializedName("OrgName")
    private String orgName;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
