/*
 * Carries the PayQueryParam of a payment so it can be handed back when the H5 pay page reaches its
 * callback. Serializable lets it go into an Intent or Bundle, which also requires a non-null
 * PayQueryParam to be serializable.
 */
package com.ralbedor.healthservicedoctor.webaction;

import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PayQueryParam;

import java.io.Serializable;

/**
 * 微信 H5 支付页面的动作：页面到达回调地址时，带回要查询的支付单
 */
public class WeiXinH5PayAction implements Serializable {
    private PayQueryParam payQueryParam;

    public PayQueryParam getPayQueryParam() {
        return payQueryParam;
    }

    public void setPayQueryParam(PayQueryParam payQueryParam) {
        this.payQueryParam = payQueryParam;
    }
}
