/*
 * Result of a payment request, read by Gson. It holds a callback address and a nested object with
 * the payment page address and the Referer that page requires.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 支付申请的结果：微信 H5 支付页面与支付完成后的回调地址
 */
public class PaySignResult {
    @SerializedName("CallbackUrl")
    private String callbackUrl;
    @SerializedName("WxPayRS")
    private WxPayRS wxPayRS;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * This is null when the response had no WxPayRS object, so check it before reading the page
     * address.
     */
    public WxPayRS getWxPayRS() {
        return wxPayRS;
    }

    /**
     * 微信 H5 支付页面
     */
    public static class WxPayRS {
        @SerializedName("WebURL")
        private String webURL;
        @SerializedName("Referer")
        private String referer; // 打开支付页面时须带的 Referer

        public String getWebURL() {
            return webURL;
        }

        public String getReferer() {
            return referer;
        }
    }
}
