/*
 * Message header with a type, a text and an integer level. It uses the same type and text keys as
 * BaseMessage, and Gson ignores unknown keys such as params, so it can read the common part of a
 * message whose payload type is not yet known.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义消息/通知的公共部分
 */
public class CustMessage {
    @SerializedName("type")
    private String type;
    @SerializedName("text")
    private String text;
    /**
     * level is 0 when the key is absent.
     */
    @SerializedName("level")
    private int level;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
