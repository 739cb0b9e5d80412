/*
 * Plain holder for the fields read from an identity card, set and read through getters and
 * setters. It has no Gson annotations, so under Gson's default naming any JSON built from it uses
 * the field names as keys. It does not implement Serializable. Birthday and gender are kept as
 * text in whatever form the supplier sets.
 */
package com.ralbedor.healthservicedoctor.vo.record;

/**
 * 从身份证读出的信息
 */
public class IDCardInfo {
    private String name;
    private String gender;
    private String national;// 民族
    private String birthday;
    private String address;
    private String cardNo;// 身份证号

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
