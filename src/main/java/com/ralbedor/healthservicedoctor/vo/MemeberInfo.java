/*
 * Describes one signing record of a resident as the server returns it, each field bound by Gson to
 * its capitalised JSON key. Every value except the int package type stays a string, times
 * included, so any date handling or state comparison falls to the caller.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 居民的一条签约信息（待医生确认的签约申请）
 */
public class MemeberInfo {
    @SerializedName("PackageType")
    private int packageType;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("Address")
    private String address;
    @SerializedName("SignTime")
    private String signTime;
    /**
     * Kept as the raw text the server sends; no enum or check here limits it to the values listed
     * beside it.
     */
    @SerializedName("State")
    private String state;// 请求 / 接受 / 拒绝 / 撤销 / 执行 / 请求终止 ...
    /**
     * Together with ToTime this bounds the signing period; both are unparsed strings and nothing
     * here checks that the start comes before the end.
     */
    @SerializedName("FromTime")
    private String fromTime;
    @SerializedName("ToTime")
    private String toTime;
    @SerializedName("SignForm")
    private String signForm;// PERSONAL / FAMILY

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getSignForm() {
        return signForm;
    }

    public void setSignForm(String signForm) {
        this.signForm = signForm;
    }
}
