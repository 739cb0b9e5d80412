/*
 * Builds the request that submits the patient cards; it has setters only and is serialized by Gson
 * under the keys in its @SerializedName annotations.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

import com.google.gson.annotations.SerializedName;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;

import java.util.List;
import java.util.Map;

/**
 * 提交就诊人（就诊卡）内容；新版的新增/修改带短信验证码
 */
public class CommitPersonContentParam {
    @SerializedName("Content")
    private Map<String, List<TmCard>> content; // 全部就诊卡：医院 -> 就诊卡
    @SerializedName("Code")
    private String code; // 短信验证码
    @SerializedName("Mobile")
    private String mobile;
    /**
     * A string rather than an int, so the code is sent as JSON text such as "1", not the number 1.
     */
    @SerializedName("OperType")
    private String operType; // 1 新增，2 修改，3 删除

    public void setContent(Map<String, List<TmCard>> content) {
        this.content = content;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }
}
