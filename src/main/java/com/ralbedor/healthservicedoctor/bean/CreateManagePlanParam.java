/*
 * A mutable value holder with thirteen fields, each with a getter and setter that pass the value
 * through unchanged, with no validation. Unset fields keep Java's defaults: null for the strings
 * and false for IsGroupPlan. Its fields match ManagePlanListBean name for name and type for type,
 * so a plan read from that list can be copied into this object field by field.
 */
package com.ralbedor.healthservicedoctor.bean;

/**
 * 创建健康管理计划/更新健康管理计划参数
 */
public class CreateManagePlanParam {

    private String        ManagePlanId;   //管理计划ID
    private String        ManageType;     //管理计划类型
    private String        ManageName;     //管理计划名称
    /**
     * Dates and times are kept as raw strings; nothing in this class parses or checks their
     * format.
     */
    private String        PlanDate;       //计划时间
    private String        TargetType;     //计划对象
    private String        CreateTime;     //创建时间
    private String        State;          //状态
    /**
     * Stays false until setIsGroupPlan is called. The getter is named isIsGroupPlan because the
     * field itself already starts with Is.
     */
    private boolean       IsGroupPlan;    //是否是统一计划
    private String        CurrentTime;    //当前时间
    private String        DoctorId;       //医生Id
    private String        PushContent;    //推送消息内容
    private String        UserID;         //用户ID
    private String        Tag;

    public String getManagePlanId() {
        return ManagePlanId;
    }

    public void setManagePlanId(String managePlanId) {
        ManagePlanId = managePlanId;
    }

    public String getManageType() {
        return ManageType;
    }

    public void setManageType(String manageType) {
        ManageType = manageType;
    }

    public String getManageName() {
        return ManageName;
    }

    public void setManageName(String manageName) {
        ManageName = manageName;
    }

    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public String getTargetType() {
        return TargetType;
    }

    public void setTargetType(String targetType) {
        TargetType = targetType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public boolean isIsGroupPlan() {
        return IsGroupPlan;
    }

    public void setIsGroupPlan(boolean isGroupPlan) {
        IsGroupPlan = isGroupPlan;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getPushContent() {
        return PushContent;
    }

    public void setPushContent(String pushContent) {
        PushContent = pushContent;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
}
