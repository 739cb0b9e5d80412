/*
 * Holds one row of the booking list as parsed from JSON, so nearly every field has only a getter;
 * payType alone is write-only, with a setter and no getter.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

/**
 * 预约单（预约记录列表的一行）
 */
public class ApqAppointmentOrder {
    /**
     * Text here, whereas AppointmentLHJKParam stores Id as a long.
     */
    @SerializedName("Id")
    private String id; // 预约单号（数字）
    @SerializedName("UnifiedOrgCode")
    private String unifiedOrgCode;
    @SerializedName("OrgName")
    private String orgName;
    @SerializedName("DeptCode")
    private String deptCode;
    @SerializedName("DeptName")
    private String deptName;
    @SerializedName("PatientName")
    private String patientName;
    @SerializedName("RegistrationDate")
    private String registrationDate;
    @SerializedName("AppointPeriod")
    private String appointPeriod;
    /**
     * A string, so totals or comparisons need parsing first.
     */
    @SerializedName("MedicalFee")
    private String medicalFee; // 费用（元）
    @SerializedName("AppointmentCode")
    private String appointmentCode;
    /**
     * Both payment-window bounds are unparsed strings; nothing here checks their format or that
     * the start comes before the end.
     */
    @SerializedName("PayStartTime")
    private String payStartTime; // yyyy-MM-dd HH:mm:ss
    @SerializedName("PayEndTime")
    private String payEndTime;
    /**
     * The int default of 0 applies when the key is missing, so a missing status reads the same as
     * the status coded 0.
     */
    @SerializedName("PayStatus")
    private int payStatus; // 见 PayStateEnum
    /**
     * Also 0 when absent, which differs from the 1 noted for a cancelled order.
     */
    @SerializedName("OperationStatus")
    private int operationStatus; // 1 已取消
    @SerializedName("PayType")
    private String payType;

    public String getId() {
        return id;
    }

    public String getUnifiedOrgCode() {
        return unifiedOrgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getAppointPeriod() {
        return appointPeriod;
    }

    public String getMedicalFee() {
        return medicalFee;
    }

    public String getAppointmentCode() {
        return appointmentCode;
    }

    public String getPayStartTime() {
        return payStartTime;
    }

    public String getPayEndTime() {
        return payEndTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
