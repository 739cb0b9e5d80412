/*
 * Gathers what a view agreement request carries: user and group ids, a time range, signer names,
 * sign form, packages, members, template id, and the operating doctor's name and phone. The fields
 * are plain storage with no checks, and each is null until set. Field names mix lower case, snake
 * case and capitals and carry no @SerializedName, so a field-based mapper such as Gson writes them
 * exactly as spelled.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.ralbedor.healthservicedoctor.vo.signservice.HSESubmitSignServicePackage;
import com.ralbedor.healthservicedoctor.vo.signservice.SignedMemberModel;

import java.util.List;

public class ViewAgreementParams {

    private String uid;
    /**
     * group_id keeps its underscore in both the field and its accessors, so renaming the field
     * would change its serialized key.
     */
    private String group_id;
    /**
     * fromtime and totime are held as strings; no date format is checked or parsed here.
     */
    private String fromtime;
    private String totime;
    private String firstPartySignName; // 第一方签署人姓名
    private String secondPartySignName; // 第二方签署人姓名

    private String SignForm;
    private List<HSESubmitSignServicePackage> Packages;                  // 签约包信息
    private List<SignedMemberModel> Members;                             // 此次签约的成员
    private String AgreementTemplateId;                                  // 协议模板ID
    private String OperDoctorName;       //  医生名称
    private String OperDoctorPhone;        //医生电话

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getFromtime() {
        return fromtime;
    }

    public void setFromtime(String fromtime) {
        this.fromtime = fromtime;
    }

    public String getTotime() {
        return totime;
    }

    public void setTotime(String totime) {
        this.totime = totime;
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

    public String getSignForm() {
        return SignForm;
    }

    public void setSignForm(String signForm) {
        SignForm = signForm;
    }

    public List<HSESubmitSignServicePackage> getPackages() {
        return Packages;
    }

    /**
     * Stores the caller's list reference rather than a copy, so changes the caller makes to it
     * afterwards show through getPackages.
     */
    public void setPackages(List<HSESubmitSignServicePackage> packages) {
        Packages = packages;
    }

    public List<SignedMemberModel> getMembers() {
        return Members;
    }

    /**
     * Like setPackages, this keeps the given list itself, and getMembers returns that same list.
     */
    public void setMembers(List<SignedMemberModel> members) {
        Members = members;
    }

    public String getAgreementTemplateId() {
        return AgreementTemplateId;
    }

    public void setAgreementTemplateId(String agreementTemplateId) {
        AgreementTemplateId = agreementTemplateId;
    }

    public String getOperDoctorName() {
        return OperDoctorName;
    }

    public void setOperDoctorName(String operDoctorName) {
        OperDoctorName = operDoctorName;
    }

    public String getOperDoctorPhone() {
        return OperDoctorPhone;
    }

    public void setOperDoctorPhone(String operDoctorPhone) {
        OperDoctorPhone = operDoctorPhone;
    }
}
