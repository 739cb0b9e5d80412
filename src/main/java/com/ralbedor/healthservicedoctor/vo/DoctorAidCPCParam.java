/*
 * Write-only Serializable request body. patientId, serialNo and doctorGroup are sent as PatientId,
 * SerialNo and DoctorGroup, and the first two match the keys used by AidInfo.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 胸痛中心（120 CPC）提交参数：患者、流水号与接诊医生群
 */
public class DoctorAidCPCParam implements Serializable {
    @SerializedName("PatientId")
    private String patientId;
    @SerializedName("SerialNo")
    private String serialNo;
    @SerializedName("DoctorGroup")
    private String doctorGroup;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setDoctorGroup(String doctorGroup) {
        this.doctorGroup = doctorGroup;
    }
}
