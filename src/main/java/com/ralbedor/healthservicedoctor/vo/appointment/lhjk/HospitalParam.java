/*
 * Request naming one hospital whose departments are wanted. Gson sends the two codes under the
 * annotated keys, reading the private fields even though there are no getters.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

/**
 * 按医院查询科室的请求
 */
public class HospitalParam {
    @SerializedName("UnifiedOrgCode")
    private String unifiedOrgCode;
    @SerializedName("BranchCode")
    private String branchCode;

    public void setUnifiedOrgCode(String unifiedOrgCode) {
        this.unifiedOrgCode = unifiedOrgCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }
}
