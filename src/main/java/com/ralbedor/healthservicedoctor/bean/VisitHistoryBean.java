/*
 * Holds one follow-up visit record as Gson reads it from JSON, each field bound to the key in its
 * SerializedName; it offers getters only.
 */
package com.ralbedor.healthservicedoctor.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 随访记录
 */
public class VisitHistoryBean {
    /** 表单类型，如 高血压 */
    @SerializedName("Type")
    private String type;
    /**
     * Kept as the string the server sends, without parsing.
     */
    @SerializedName("CreateDate")
    private String createDate;
    /** 是否已提交 */
    @SerializedName("Submitted")
    private boolean submitted;
    /** 随访表单页地址 */
    @SerializedName("Url")
    private String url;

    public String getType() {
        return type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public String getUrl() {
        return url;
    }
}
