/*
 * Holds one follow-up plan entry as fourteen private fields with getters and setters that pass
 * values through. It mirrors FollowUpMembersListBean field for field, except that PlanDate,
 * RelationId, NoticeTime and PerformTime are Strings here. ManagePlanId is Object in both classes.
 */
package com.ralbedor.healthservicedoctor.bean;

public class FollowUpPlanBean {
    /**
     * Id : 共用字段
     * CitizenId：共用字段
     * FollowType 随访类型
     * PlanDate 随访计划时间
     * IsAutoCreate 是否自动创建
     * GroupId 随访组id
     * DoctorId 医生id
     * Noticed 是否提醒
     * NoticeTime 提醒时间
     * Performed 是否已经执行
     * PerformTime 执行时间
     * IM 联系人Id
     */
    private String Id;
    private String CitizenId;
    private String FollowType;
    /**
     * Times are stored as the raw strings supplied; nothing in this class parses them or checks
     * their format.
     */
    private String PlanDate;
    private boolean IsAutoCreate;
    private String RelationId;
    private String GroupId;
    private String DoctorId;
    /**
     * Noticed and Performed default to false until set, so a new object reads as neither reminded
     * nor performed.
     */
    private boolean Noticed;
    private String NoticeTime;
    private boolean Performed;
    private String PerformTime;
    /**
     * This is the only Object-typed field here. Its getter returns whatever was assigned, so
     * callers must check the type before casting.
     */
    private Object ManagePlanId;
    private String IM;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCitizenId() {
        return CitizenId;
    }

    public void setCitizenId(String citizenId) {
        CitizenId = citizenId;
    }

    public String getFollowType() {
        return FollowType;
    }

    public void setFollowType(String followType) {
        FollowType = followType;
    }

    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    /**
     * The getter name doubles the Is prefix because the field itself is named IsAutoCreate.
     */
    public boolean isIsAutoCreate() {
        return IsAutoCreate;
    }

    public void setIsAutoCreate(boolean isAutoCreate) {
        IsAutoCreate = isAutoCreate;
    }

    public String getRelationId() {
        return RelationId;
    }

    public void setRelationId(String relationId) {
        RelationId = relationId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public boolean isNoticed() {
        return Noticed;
    }

    public void setNoticed(boolean noticed) {
        Noticed = noticed;
    }

    public String getNoticeTime() {
        return NoticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        NoticeTime = noticeTime;
    }

    public boolean isPerformed() {
        return Performed;
    }

    public void setPerformed(boolean performed) {
        Performed = performed;
    }

    public String getPerformTime() {
        return PerformTime;
    }

    public void setPerformTime(String performTime) {
        PerformTime = performTime;
    }

    public Object getManagePlanId() {
        return ManagePlanId;
    }

    public void setManagePlanId(Object managePlanId) {
        ManagePlanId = managePlanId;
    }

    public String getIM() {
        return IM;
    }

    public void setIM(String IM) {
        this.IM = IM;
    }
}
