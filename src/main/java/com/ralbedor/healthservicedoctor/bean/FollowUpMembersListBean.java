/*
 * Holds one follow-up record with the same fourteen field names as FollowUpPlanBean. Here, though,
 * PlanDate, RelationId, NoticeTime, PerformTime and ManagePlanId are typed Object rather than
 * String, so whatever value is assigned is kept as it is. Every accessor passes its value through
 * unchanged.
 */
package com.ralbedor.healthservicedoctor.bean;

public class FollowUpMembersListBean {

    private String Id;
    private String CitizenId;
    private String FollowType;
    /**
     * Because this is declared Object, callers must check the runtime type before treating it as a
     * date string. Casting a non-String value to String throws ClassCastException.
     */
    private Object PlanDate;
    /**
     * Boolean flags default to false. The accessors use the isIsAutoCreate form because the field
     * name already starts with Is.
     */
    private boolean IsAutoCreate;
    private Object RelationId;
    private String GroupId;
    private String DoctorId;
    private boolean Noticed;
    private Object NoticeTime;
    private boolean Performed;
    private Object PerformTime;
    private Object ManagePlanId;
    /**
     * IM is a plain String here, unlike the Object-typed fields above it.
     */
    private String IM;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCitizenId() {
        return CitizenId;
    }

    public void setCitizenId(String CitizenId) {
        this.CitizenId = CitizenId;
    }

    public String getFollowType() {
        return FollowType;
    }

    public void setFollowType(String FollowType) {
        this.FollowType = FollowType;
    }

    public Object getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(Object PlanDate) {
        this.PlanDate = PlanDate;
    }

    public boolean isIsAutoCreate() {
        return IsAutoCreate;
    }

    public void setIsAutoCreate(boolean IsAutoCreate) {
        this.IsAutoCreate = IsAutoCreate;
    }

    public Object getRelationId() {
        return RelationId;
    }

    public void setRelationId(Object RelationId) {
        this.RelationId = RelationId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String DoctorId) {
        this.DoctorId = DoctorId;
    }

    public boolean isNoticed() {
        return Noticed;
    }

    public void setNoticed(boolean Noticed) {
        this.Noticed = Noticed;
    }

    public Object getNoticeTime() {
        return NoticeTime;
    }

    public void setNoticeTime(Object NoticeTime) {
        this.NoticeTime = NoticeTime;
    }

    public boolean isPerformed() {
        return Performed;
    }

    public void setPerformed(boolean Performed) {
        this.Performed = Performed;
    }

    public Object getPerformTime() {
        return PerformTime;
    }

    public void setPerformTime(Object PerformTime) {
        this.PerformTime = PerformTime;
    }

    public Object getManagePlanId() {
        return ManagePlanId;
    }

    public void setManagePlanId(Object ManagePlanId) {
        this.ManagePlanId = ManagePlanId;
    }

    public String getIM() {
        return IM;
    }

    public void setIM(String IM) {
        this.IM = IM;
    }
}
