/*
 * Request for one doctor's schedule over a date range, sent as JSON by Gson using the annotated
 * keys. It carries both the codes and the display names for the hospital, department and doctor,
 * and all of them are serialized. The identity fields have getters and setters. The date range and
 * source type have setters only, but they still reach the body because Gson reads fields directly.
 * It implements Serializable, so a filled instance can also go through Java serialization.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 查询医生排班的请求；日期为 yyyyMMdd
 */
public class LoadScheduleLHJKParams implements Serializable {
    @SerializedName("UnifiedOrgCode")
    private String unifiedOrgCode;
    @SerializedName("OrgName")
    private String orgName;
    @SerializedName("BranchCode")
    private String branchCode;
    @SerializedName("DeptCode")
    private String deptCode;
    @SerializedName("DeptName")
    private String deptName;
    @SerializedName("DocCode")
    private String docCode;
    @SerializedName("DoctorName")
    private String doctorName;
    /**
     * These dates use the same yyyyMMdd form as GetDoctorLHJKParams, so start and end compare
     * correctly as strings.
     */
    @SerializedName("ScheduleDateStart")
    private String scheduleDateStart;
    @SerializedName("ScheduleDateEnd")
    private String scheduleDateEnd;
    /**
     * This value is sent under the same SourceType key used in GetDoctorLHJKParams.
     */
    @SerializedName("SourceType")
    private String sourceType;

    public String getUnifiedOrgCode() {
        return unifiedOrgCode;
    }

    public void setUnifiedOrgCode(String unifiedOrgCode) {
        this.unifiedOrgCode = unifiedOrgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setScheduleDateStart(String scheduleDateStart) {
        this.scheduleDateStart = scheduleDateStart;
    }

    public void setScheduleDateEnd(String scheduleDateEnd) {
        this.scheduleDateEnd = scheduleDateEnd;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
