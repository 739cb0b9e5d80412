/*
 * Request that creates a new or renewed service contract. The caller fills each field through
 * setters, and Gson then sends it as JSON, taking the keys from the annotations rather than the
 * getter names. It gathers the period, the price totals, the chosen service items as
 * HSESubmitSignServicePackage entries, the family members as SignedMemberModel entries, both
 * signer names and the resident's signature image.
 */
package com.ralbedor.healthservicedoctor.vo.signservice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 创建签约（新签/续签）的请求
 */
public class CreateHSESignInfo {
    /**
     * The accessors are named getUID and setUID, but Gson uses the field and its annotation, so
     * the key is UID whatever the accessors are called.
     */
    @SerializedName("UID")
    private String uid;// 居民ID
    @SerializedName("ServerGroupId")
    private String serverGroupId;// 家医团队ID
    @SerializedName("FromTime")
    private String fromTime;
    @SerializedName("ToTime")
    private String toTime;
    /**
     * Both totals are strings, while item prices in HSEServiceBag are doubles, so whoever fills
     * these fields must format the sums as text.
     */
    @SerializedName("Money")
    private String money;// 原价合计
    @SerializedName("CurrentMoney")
    private String currentMoney;// 现价合计
    @SerializedName("SignType")
    private String signType;// 新签 / 续签
    @SerializedName("GuideDoctorId")
    private String guideDoctorId;
    @SerializedName("SignChannel")
    private String signChannel;// 签约渠道
    @SerializedName("SignForm")
    private String signForm;// PERSONAL / FAMILY
    @SerializedName("Packages")
    private List<HSESubmitSignServicePackage> packages;// 选中的服务项
    /**
     * This list stays null when not set, and nothing in this class checks that it matches the sign
     * form.
     */
    @SerializedName("Members")
    private List<SignedMemberModel> members;// 家庭签约的成员
    @SerializedName("FirstPartySignName")
    private String firstPartySignName;// 甲方（居民）签署人
    @SerializedName("SecondPartySignName")
    private String secondPartySignName;// 乙方（团队）签署人
    /**
     * A Base64 PNG can be large, and it travels inside the same JSON body as every other field.
     */
    @SerializedName("SIGN_IMAGE")
    private String signImage;// 居民签名图片（Base64 PNG）

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getServerGroupId() {
        return serverGroupId;
    }

    public void setServerGroupId(String serverGroupId) {
        this.serverGroupId = serverGroupId;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getGuideDoctorId() {
        return guideDoctorId;
    }

    public void setGuideDoctorId(String guideDoctorId) {
        this.guideDoctorId = guideDoctorId;
    }

    public String getSignChannel() {
        return signChannel;
    }

    public void setSignChannel(String signChannel) {
        this.signChannel = signChannel;
    }

    public String getSignForm() {
        return signForm;
    }

    public void setSignForm(String signForm) {
        this.signForm = signForm;
    }

    public List<HSESubmitSignServicePackage> getPackages() {
        return packages;
    }

    public void setPackages(List<HSESubmitSignServicePackage> packages) {
        this.packages = packages;
    }

    public List<SignedMemberModel> getMembers() {
        return members;
    }

    public void setMembers(List<SignedMemberModel> members) {
        this.members = members;
    }

    public String getFirstPartySignName() {
        return firstPartySignName;
    }

    public void setFirstPartySignName(String firstPartySignName) {
        this.firstPartySignName = firstPartySignName;
    }

    public String getSecondPartySignName() {
        return secondPartySignName;
    }

    public void setSecondPartySignName(String secondPartySignName) {
        this.secondPartySignName = secondPartySignName;
    }

    /**
     * The accessor is named after the JSON key, but the field is signImage, and renaming either
     * accessor does not change the key.
     */
    public String getSIGN_IMAGE() {
        return signImage;
    }

    public void setSIGN_IMAGE(String signImage) {
        this.signImage = signImage;
    }
}
