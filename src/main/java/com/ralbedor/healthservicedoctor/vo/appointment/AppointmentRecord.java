/*
 * Holds one booking record in the older format, parsed from JSON with each field bound by Gson to
 * its @SerializedName key. Most fields have getters only, so their values come from the reply.
 * Cancelled, latitude and longitude also have setters, letting code mark a record cancelled or
 * attach the hospital position after parsing. Serializable lets a whole record be passed on
 * through Java serialization.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 预约记录（旧版）
 */
public class AppointmentRecord implements Serializable {
    @SerializedName("SerialNo")
    private String serialNo; // 预约单号
    @SerializedName("HospitalId")
    private String hospitalId; // 医院编码
    @SerializedName("HospitalName")
    private String hospitalName;
    @SerializedName("DepartmentName")
    private String departmentName;
    @SerializedName("DoctorName")
    private String doctorName;
    @SerializedName("RegisterType")
    private String registerType; // 如 专家号
    /**
     * Kept as text; nothing here parses or validates the format noted beside it.
     */
    @SerializedName("BookDate")
    private String bookDate; // 就诊日期 yyyy-MM-dd
    @SerializedName("PlanName")
    private String planName; // 就诊时段
    @SerializedName("PatientName")
    private String patientName;
    @SerializedName("CardNo")
    private String cardNo;
    /**
     * Kept as a string, so any arithmetic on it needs parsing first.
     */
    @SerializedName("PayMoney")
    private String payMoney;
    @SerializedName("CreationTimeX")
    private String creationTimeX; // 下单时间 yyyy-MM-dd HH:mm:ss
    /**
     * The two flags are independent booleans, each false when its key is missing, so a record can
     * be neither succeeded nor cancelled.
     */
    @SerializedName("Successed")
    private boolean successed; // 预约成功
    @SerializedName("Cancelled")
    private boolean cancelled; // 已取消
    /**
     * Doubles default to 0 when absent, so a position of 0,0 cannot be told apart from a missing
     * one.
     */
    @SerializedName("Latitude")
    private double latitude; // 医院位置
    @SerializedName("Longitude")
    private double longitude;

    public String getSerialNo() {
        return serialNo;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getRegisterType() {
        return registerType;
    }

    public String getBookDate() {
        return bookDate;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getCreationTimeX() {
        return creationTimeX;
    }

    public boolean isSuccessed() {
        return successed;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
