/*
 * Builds the cancel request from the hospital's unified code, the appointment code and a free-text
 * remark; it has setters only, Gson serializes it under the @SerializedName keys and, by default,
 * leaves null fields out.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

/**
 * 取消预约的请求
 */
public class CancleAppiontmentLHJKParams {
    @SerializedName("UnifiedOrgCode")
    private String unifiedOrgCode;
    @SerializedName("AppointmentCode")
    private String appointmentCode;
    @SerializedName("Remark")
    private String remark;

    public void setUnifiedOrgCode(String unifiedOrgCode) {
        this.unifiedOrgCode = unifiedOrgCode;
    }

    public void setAppointmentCode(String appointmentCode) {
        this.appointmentCode = appointmentCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
