/*
 * Pairs a patient name with a card number; Gson reads and writes them under the PatientName and
 * CardNo keys, and both have setters so a card can also be built in code.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

import com.google.gson.annotations.SerializedName;

/**
 * 就诊卡（本地缓存）
 */
public class MedicalCard {
    @SerializedName("PatientName")
    private String patientName;
    @SerializedName("CardNo")
    private String cardNo;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
