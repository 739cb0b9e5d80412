/*
 * Holds the reply to a booking submission; Gson fills each field from its @SerializedName key and
 * the values are read only through getters.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

/**
 * 提交预约的结果
 */
public class AppointmentResultLHJKBean {
    @SerializedName("AppointmentCode")
    private String appointmentCode;
    /**
     * Arrives as text; turning it into the long used by AppointmentLHJKParam needs a parse that
     * fails on non-numeric input.
     */
    @SerializedName("Id")
    private String id; // 预约单号（数字）
    @SerializedName("PayStartTime")
    private String payStartTime; // 可支付时间段，yyyy-MM-dd HH:mm:ss
    @SerializedName("PayEndTime")
    private String payEndTime;
    @SerializedName("OperationStatus")
    private int operationStatus;
    /**
     * Comes as one string; any splitting into separate types is left to the caller.
     */
    @SerializedName("PayTypes")
    private String payTypes;

    public String getAppointmentCode() {
        return appointmentCode;
    }

    public String getId() {
        return id;
    }

    public String getPayStartTime() {
        return payStartTime;
    }

    public String getPayEndTime() {
        return payEndTime;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public String getPayTypes() {
        return payTypes;
    }
}
