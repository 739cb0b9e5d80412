/*
 * One schedule entry for a doctor, read by Gson from the response keys. It also arrives nested in
 * the Schedules list of ScheduleLHJKDoctor.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

/**
 * 一条排班
 */
public class LoadScheduleLHJKBean {
    @SerializedName("ScheduleDate")
    private String scheduleDate; // yyyyMMdd
    @SerializedName("RegPeriod")
    private String regPeriod; // 上午 / 下午
    /**
     * Both fees are text in yuan, while PayApplyParam takes whole fen, so a fee of 12.5 here would
     * be 1250 there.
     */
    @SerializedName("MedicalFee")
    private String medicalFee; // 诊疗费（元）
    @SerializedName("RegFee")
    private String regFee; // 挂号费（元）
    @SerializedName("SourceCode")
    private String sourceCode; // 号源编码，查询时段用

    public String getScheduleDate() {
        return scheduleDate;
    }

    public String getRegPeriod() {
        return regPeriod;
    }

    public String getMedicalFee() {
        return medicalFee;
    }

    public String getRegFee() {
        return regFee;
    }

    public String getSourceCode() {
        return sourceCode;
    }
}
