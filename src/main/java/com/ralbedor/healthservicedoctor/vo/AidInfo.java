/*
 * Request body filled only through setters. Gson writes the patient id and serial number under the
 * keys PatientId and SerialNo.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 获取胸痛急救记录地址的请求参数
 */
public class AidInfo {
    @SerializedName("PatientId")
    private String patientId;
    @SerializedName("SerialNo")
    private String serialNo;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
