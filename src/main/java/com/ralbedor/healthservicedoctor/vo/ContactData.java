/*
 * A resident contact as sent by the server, plus client-only fields for sorting, tag grouping and
 * selection. ContactPinyinComparator orders lists of these by sortLetters. Every field has a plain
 * getter and setter. The class is Serializable, so all fields, the client ones included, survive
 * Java serialization.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录中的签约居民
 */
public class ContactData implements Serializable {
    /**
     * IM_ID is a string while UId is a long. The two are separate identifiers and nothing here
     * converts one into the other.
     */
    @SerializedName("IM_ID")
    private String iM_ID;
    /**
     * A missing UId leaves 0, because the field is primitive.
     */
    @SerializedName("UId")
    private long uId;
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Address")
    private String address;
    @SerializedName("AllAddress")
    private String allAddress;
    @SerializedName("MainAddress")
    private String mainAddress;
    @SerializedName("SubAddress")
    private String subAddress;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("NoPrefixPhone")
    private String noPrefixPhone;
    @SerializedName("IdentityId")
    private String identityId;
    @SerializedName("PayState")
    private String payState;
    @SerializedName("SignChannal")
    private String signChannal;
    @SerializedName("SignForm")
    private String signForm;
    @SerializedName("SignId")
    private String signId;
    /**
     * Starts as an empty list, so getTags is non-null for objects built with new or read from JSON
     * without a Tags key. setTags can still replace it with null.
     */
    @SerializedName("Tags")
    private List<String> tags = new ArrayList<>();
    // 以下为客户端字段：拼音首字母、标签分组行的标签名与组内人数、选择界面的勾选状态
    private String sortLetters;
    private String groupTagName;
    private int tagChildNum;
    /**
     * Starts false for every new or deserialized contact, so any selection starts empty.
     */
    private boolean checked;

    public String getIM_ID() {
        return iM_ID;
    }

    public void setIM_ID(String iM_ID) {
        this.iM_ID = iM_ID;
    }

    public long getUId() {
        return uId;
    }

    public void setUId(long uId) {
        this.uId = uId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllAddress() {
        return allAddress;
    }

    public void setAllAddress(String allAddress) {
        this.allAddress = allAddress;
    }

    public String getMainAddress() {
        return mainAddress;
    }

    public void setMainAddress(String mainAddress) {
        this.mainAddress = mainAddress;
    }

    public String getSubAddress() {
        return subAddress;
    }

    public void setSubAddress(String subAddress) {
        this.subAddress = subAddress;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNoPrefixPhone() {
        return noPrefixPhone;
    }

    public void setNoPrefixPhone(String noPrefixPhone) {
        this.noPrefixPhone = noPrefixPhone;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getSignChannal() {
        return signChannal;
    }

    public void setSignChannal(String signChannal) {
        this.signChannal = signChannal;
    }

    public String getSignForm() {
        return signForm;
    }

    public void setSignForm(String signForm) {
        this.signForm = signForm;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getGroupTagName() {
        return groupTagName;
    }

    public void setGroupTagName(String groupTagName) {
        this.groupTagName = groupTagName;
    }

    public int getTagChildNum() {
        return tagChildNum;
    }

    public void setTagChildNum(int tagChildNum) {
        this.tagChildNum = tagChildNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
