/*
 * Payment request for one order, sent by Gson under the annotated keys; only orderId can be read
 * back.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付申请；金额单位为分
 */
public class PayApplyParam implements Serializable {
    @SerializedName("OrderId")
    private long orderId;
    /**
     * The amount is in whole fen as an int, so 99.90 yuan goes in as 9990. The largest value,
     * 2147483647, is about 21.47 million yuan.
     */
    @SerializedName("Amount")
    private int amount;
    @SerializedName("PayType")
    private String payType;
    @SerializedName("ClientIp")
    private String clientIp;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }
}
