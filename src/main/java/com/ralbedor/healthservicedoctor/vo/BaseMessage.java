/*
 * Generic message envelope holding a type, a text and a params payload of type T.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义消息/通知：类型、文本与参数
 */
public class BaseMessage<T> {
    @SerializedName("type")
    private String type;
    @SerializedName("text")
    private String text;
    @SerializedName("params")
    private T params;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
