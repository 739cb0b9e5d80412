/*
 * A contract package listed by service area, read by Gson and editable through setters. Its sign
 * form, year rule, advance years, month limits and start-month rule hold the conditions for
 * choosing a signing period, all as text. The accessors are named after the upper-case JSON keys,
 * while the keys come from the annotations.
 */
package com.ralbedor.healthservicedoctor.vo.signservice;

import com.google.gson.annotations.SerializedName;

/**
 * 签约服务套餐（按服务区域列出）
 * 月数、年份条件均为字符串，使用时由调用方解析
 */
public class HSEServicePackage {
    @SerializedName("SERVICE_PACKAGE_ID")
    private String servicePackageId;
    @SerializedName("NAME")
    private String name;
    @SerializedName("SIGN_FORM")
    private String signForm;// PACKAGE_SIGN_FORM_PERSON / _FAMILY / _PERSON_FAMILY
    /**
     * The key is spelled PROTOCAL_ID, as fixed by the annotation; changing that string breaks the
     * mapping.
     */
    @SerializedName("PROTOCAL_ID")
    private String protocalId;// 协议模板ID
    @SerializedName("SIGN_YEAR_CONDITION")
    private String signYearCondition;// PACKAGE_SIGN_YEAR_HALF / _WHOLE / _WHOLE_HALF，其它按月签约
    /**
     * These numbers arrive as strings, and Gson leaves an absent key null, so parsing must allow
     * for null and non-digit text before calling Integer.parseInt.
     */
    @SerializedName("SIGN_YEAR_AHEAD")
    private String signYearAhead;// 可提前签约的年数
    @SerializedName("SIGN_MIN_MONTHS")
    private String signMinMonths;
    @SerializedName("SIGN_MAX_MONTHS")
    private String signMaxMonths;
    @SerializedName("SIGN_MONTH_CONDITION")
    private String signMonthCondition;// 生效月：当月起算后的月数
    /**
     * This is a primitive int, so a response without this key reads as 0, which is the fixed
     * package case.
     */
    @SerializedName("IsPersonalized")
    private int isPersonalized;// 0 固定套餐（服务项不可选），1 可个性化选择

    public String getSERVICE_PACKAGE_ID() {
        return servicePackageId;
    }

    public void setSERVICE_PACKAGE_ID(String servicePackageId) {
        this.servicePackageId = servicePackageId;
    }

    public String getNAME() {
        return name;
    }

    public void setNAME(String name) {
        this.name = name;
    }

    public String getSIGN_FORM() {
        return signForm;
    }

    public void setSIGN_FORM(String signForm) {
        this.signForm = signForm;
    }

    public String getPROTOCAL_ID() {
        return protocalId;
    }

    public void setPROTOCAL_ID(String protocalId) {
        this.protocalId = protocalId;
    }

    public String getSIGN_YEAR_CONDITION() {
        return signYearCondition;
    }

    public void setSIGN_YEAR_CONDITION(String signYearCondition) {
        this.signYearCondition = signYearCondition;
    }

    public String getSIGN_YEAR_AHEAD() {
        return signYearAhead;
    }

    public void setSIGN_YEAR_AHEAD(String signYearAhead) {
        this.signYearAhead = signYearAhead;
    }

    public String getSIGN_MIN_MONTHS() {
        return signMinMonths;
    }

    public void setSIGN_MIN_MONTHS(String signMinMonths) {
        this.signMinMonths = signMinMonths;
    }

    public String getSIGN_MAX_MONTHS() {
        return signMaxMonths;
    }

    public void setSIGN_MAX_MONTHS(String signMaxMonths) {
        this.signMaxMonths = signMaxMonths;
    }

    public String getSIGN_MONTH_CONDITION() {
        return signMonthCondition;
    }

    public void setSIGN_MONTH_CONDITION(String signMonthCondition) {
        this.signMonthCondition = signMonthCondition;
    }

    public int getIsPersonalized() {
        return isPersonalized;
    }

    public void setIsPersonalized(int isPersonalized) {
        this.isPersonalized = isPersonalized;
    }
}
