/*
 * Generic envelope that Gson fills from a decrypted response: an isOK flag, ErrorCode, ErrorMsg,
 * RstMsg and a payload of type T, each field bound to its JSON key by @SerializedName. Missing
 * keys keep the defaults false, 0 and null, so a reply without isOK reads as a failure.
 */
package com.ralbedor.healthservicedoctor.http;

import com.google.gson.annotations.SerializedName;

public class ResponseEntity<T> {
    @SerializedName("isOK")
    private boolean isOK = false; // 描述请求状态的bool值
    @SerializedName("ErrorCode")
    private int errorCode = 0;  // 错误码（供开发人员查找错误用）
    @SerializedName("ErrorMsg")
    private String errorMsg = null; // 提示用户的错误信息
    /**
     * JsonCallBack turns an empty-string RstData into null before parsing, so callers get null
     * here instead of a parse error.
     */
    @SerializedName("RstData")
    private T rstData = null;   // 返回的数据体
    @SerializedName("RstMsg")
    private String rstMsg = null;   // 成功时的提示消息

    public boolean isOK() {
        return isOK;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getRstData() {
        return rstData;
    }

    public void setRstData(T rstData) {
        this.rstData = rstData;
    }

    public String getRstMsg() {
        return rstMsg;
    }

    public void setRstMsg(String rstMsg) {
        this.rstMsg = rstMsg;
    }
}
