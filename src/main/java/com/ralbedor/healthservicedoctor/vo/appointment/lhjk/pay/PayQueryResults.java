/*
 * Payment status read by Gson. A response without PayStatus leaves 0, which matches none of the
 * three listed states.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付结果：1 缴费中，2 缴费成功，3 缴费失败
 */
public class PayQueryResults implements Serializable {
    @SerializedName("PayStatus")
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }
}
