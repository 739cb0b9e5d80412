/*
 * Request for the time slots of one schedule. Gson writes the three fields under their annotated
 * keys, reading them directly since there are no getters.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

/**
 * 查询号源时段的请求
 */
public class ScheduleSubPeriodLHJKParams {
    @SerializedName("BranchCode")
    private String branchCode;
    @SerializedName("SourceCode")
    private String sourceCode;
    @SerializedName("UnifiedOrgCode")
    private String unifiedOrgCode;

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    /**
     * Takes the SourceCode of the chosen LoadScheduleLHJKBean.
     */
    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setUnifiedOrgCode(String unifiedOrgCode) {
        this.unifiedOrgCode = unifiedOrgCode;
    }
}
