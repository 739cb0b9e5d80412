/*
 * Holds the filter for finding doctors who have schedules, and Gson turns it into a JSON body
 * whose keys come from each @SerializedName. Only setters exist, which is enough because Gson
 * reads the private fields directly rather than through getters.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

/**
 * 查询有排班医生的请求；日期为 yyyyMMdd
 */
public class GetDoctorLHJKParams {
    @SerializedName("BranchCode")
    private String branchCode;
    @SerializedName("UnifiedOrgCode")
    private String unifiedOrgCode;
    @SerializedName("DeptCode")
    private String deptCode;
    /**
     * Both range ends use yyyyMMdd, so comparing them as plain strings orders them the same way as
     * the dates; keep the start no later than the end.
     */
    @SerializedName("ScheduleDateStart")
    private String scheduleDateStart;
    @SerializedName("ScheduleDateEnd")
    private String scheduleDateEnd;
    @SerializedName("SourceType")
    private String sourceType; // OFFLINE / ONLINE

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setUnifiedOrgCode(String unifiedOrgCode) {
        this.unifiedOrgCode = unifiedOrgCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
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
