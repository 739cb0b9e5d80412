/*
 * Holds one management plan as thirteen fields with pass-through getters and setters, matching
 * CreateManagePlanParam in names and types. It implements Serializable, and every field is a
 * String or a boolean, so Java serialization can write an instance without extra handling.
 */
package com.ralbedor.healthservicedoctor.bean;

import java.io.Serializable;

public class ManagePlanListBean implements Serializable {
    private String ManagePlanId;
    private String ManageType;
    private String ManageName;
    /**
     * The plan date, creation time and current time are raw strings; nothing here parses or
     * compares them.
     */
    private String PlanDate;
    private String TargetType;
    private String CreateTime;
    private String State;
    /**
     * Defaults to false. The getter is isIsGroupPlan because the field is named IsGroupPlan.
     */
    private boolean IsGroupPlan;
    private String CurrentTime;
    private String DoctorId;
    private String PushContent;
    private String Tag;
    private String UserID;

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

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
