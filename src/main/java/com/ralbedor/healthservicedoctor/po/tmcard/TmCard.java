/*
 * Holds one treatment card (patient) record as plain fields with getters and setters. Gson reads
 * and writes each field under the capitalised JSON key given in its @SerializedName, not under the
 * Java name. Serializable lets a whole card be passed between components.
 */
package com.ralbedor.healthservicedoctor.po.tmcard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 就诊卡（就诊人）；由 TmCardManager 按医院保存
 */
public class TmCard implements Serializable {
    @SerializedName("TreatmentId")
    private String treatmentId; // 唯一标识
    @SerializedName("Name")
    private String name;
    @SerializedName("IdCard")
    private String idCard;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("TreatmentCard")
    private String treatmentCard; // 卡号，无就诊卡时为空
    /**
     * When the JSON has no Type key, Gson leaves this at 0, which reads as a self-pay card.
     */
    @SerializedName("Type")
    private int type; // 0 自费卡，1 医保卡，2 无就诊卡
    /**
     * Gson matches this exact key string, spelling included, so any change to it changes which
     * JSON key fills the field.
     */
    @SerializedName("Defualt")
    private boolean defualt; // 默认卡

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTreatmentCard() {
        return treatmentCard;
    }

    public void setTreatmentCard(String treatmentCard) {
        this.treatmentCard = treatmentCard;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDefualt() {
        return defualt;
    }

    public void setDefualt(boolean defualt) {
        this.defualt = defualt;
    }
}
