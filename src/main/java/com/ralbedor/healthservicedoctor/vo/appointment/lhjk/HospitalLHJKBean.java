/*
 * Describes one hospital that accepts bookings, filled by Gson from a response whose keys match
 * each @SerializedName. Most fields are read-only; only orgName has a setter. hospitalGrade joins
 * the level and grade text for display.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 可预约医院
 */
public class HospitalLHJKBean implements Serializable {
    @SerializedName("OrgName")
    private String orgName;
    @SerializedName("OrgLevel")
    private String orgLevel; // 医院等级，如 三级
    @SerializedName("OrgGrade")
    private String orgGrade; // 医院等次，如 甲等
    @SerializedName("OrgAddress")
    private String orgAddress;
    @SerializedName("OrgUrl")
    private String orgUrl; // 医院图标地址
    @SerializedName("UnifiedOrgCode")
    private String unifiedOrgCode;
    @SerializedName("BranchCode")
    private String branchCode;
    /**
     * IsReservation arrives as text, so the check against "0" is a string comparison, not a number
     * comparison.
     */
    @SerializedName("IsReservation")
    private String isReservation; // "0" 可预约
    /**
     * This is a primitive int, so a response without this key leaves 0 here, the same as a 0 sent
     * by the server.
     */
    @SerializedName("CanAppointToday")
    private int canAppointToday; // 1：当天不可约，从明天起
    @SerializedName("AppointDays")
    private int appointDays; // 可预约天数
    @SerializedName("ReserveNote")
    private String reserveNote; // 预约规则
    /**
     * Gson leaves a missing key at 0.0, which also counts as unknown here, so check both
     * coordinates before using the position.
     */
    @SerializedName("Latitude")
    private double latitude; // 0 表示未知
    @SerializedName("Longitude")
    private double longitude;
    @SerializedName("PayTypes")
    private String payTypes; // 支持的支付方式

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgLevel() {
        return orgLevel;
    }

    public String getOrgGrade() {
        return orgGrade;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public String getUnifiedOrgCode() {
        return unifiedOrgCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getIsReservation() {
        return isReservation;
    }

    public int getCanAppointToday() {
        return canAppointToday;
    }

    public int getAppointDays() {
        return appointDays;
    }

    public String getReserveNote() {
        return reserveNote;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPayTypes() {
        return payTypes;
    }

    /**
     * 等级与等次合起来显示，如 三级甲等
     */
    public String hospitalGrade() {
        // Each null part becomes empty text before the join. Level "三级" with a null grade gives
        // "三级", and two nulls give an empty string, never the text "null".
        return (orgLevel == null ? "" : orgLevel) + (orgGrade == null ? "" : orgGrade);
    }
}
