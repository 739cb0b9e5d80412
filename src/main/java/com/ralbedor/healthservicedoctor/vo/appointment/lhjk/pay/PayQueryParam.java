/*
 * Asks for the payment status of one order; Gson sends the order id under the OrderId key.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付结果查询
 */
public class PayQueryParam implements Serializable {
    @SerializedName("OrderId")
    private long orderId;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
