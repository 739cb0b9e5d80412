/*
 * Write-only parameter object for the screening page. Each setter fills one field, and Gson names
 * them DoctorID, DoctorName, Identity, Mobile, SfID, UserID, UserName and UserSex.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 大肠癌早筛页面参数，以 JSON 提交给早筛网页
 */
public class DCASCUrlParam {
    /**
     * There are no getters, so these values can only be read back through serialization.
     */
    @SerializedName("DoctorID")
    private String doctorID;
    @SerializedName("DoctorName")
    private String doctorName;
    @SerializedName("Identity")
    private String identity;
    @SerializedName("Mobile")
    private String mobile;
    /** 早筛记录 id，新登记为空 */
    @SerializedName("SfID")
    private String sfID;
    @SerializedName("UserID")
    private String userID;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("UserSex")
    private String userSex;

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSfID(String sfID) {
        this.sfID = sfID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
