/*
 * Holds one signed family member's profile, with identity, contact, region, service area, job,
 * education, chat ids, tags, payment and signing state, and builds display strings from it.
 * getMainAddress joins a fixed prefix with the region and service-area names, getSubAddress gives
 * the detail address, and getAllAddress joins all three; getNoPrefixPhone strips a leading country
 * code from the mobile number. Every other method gets or sets one field, and reference fields
 * stay null until set.
 */
package com.ralbedor.healthservicedoctor.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SignFamilyMember implements Serializable {

    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long Id;
    private String Name;
    private String IdentityId;
    private String Birthday;
    private String Gender;
    private String Region;
    private String ServiceGroupId;
    private String Relationship;
    /**
     * IM_ID and ImId are separate fields with separate accessors; nothing here keeps them equal.
     */
    private String IM_ID;
    /**
     * TagsString and the Tags list are stored independently; setting one does not update the
     * other.
     */
    private String TagsString;
    private int TaskCount;
    private boolean Confirmed;
    private boolean Signing;
    private String ServiceAreaId;
    private String Mobile;
    private String JobId;
    private String EducationId;
    private String RegionName;
    private String ServiceAreaName;
    private String JobName;
    private String EducationName;
    private String SignMemberId;
    private String Address;
    private String NickName;
    /**
     * Its getter and setter are isCreatedUHID and setCreatedUHID, following the usual boolean
     * naming.
     */
    private boolean IsCreatedUHID;
    private String UserSysId;
    private String ImId;
    private String ImToken;
    private String RelationshipDictCode;
    private String StreetName;
    private String StreetId;
    private String PayState;      //代付状态DICT_PayState:1
    private boolean NewSign;      //签约是否是24小时内
    private String SignChannal;//  签约渠道
    private List<String> Tags;//  标签（本地特有）
    private List<String> UserLables;//  标签（居民体检数据）

    /**
     * Returns null until setSnick is called.
     */
    public String getSnick() {
        return Snick;
    }

    public void setSnick(String snick) {
        Snick = snick;

    }

    /**
     * Declared after its accessors, which Java allows; it sits apart from the other fields and,
     * like them, is null until set.
     */
    private String Snick;


    public boolean isCreatedUHID() {
        return IsCreatedUHID;
    }

    public void setCreatedUHID(boolean createdUHID) {
        IsCreatedUHID = createdUHID;
    }

    public String getUserSysId() {
        return UserSysId;
    }

    public void setUserSysId(String userSysId) {
        UserSysId = userSysId;
    }

    public String getImId() {
        return ImId;
    }

    public void setImId(String imId) {
        ImId = imId;
    }

    public String getImToken() {
        return ImToken;
    }

    public void setImToken(String imToken) {
        ImToken = imToken;
    }

    public String getRelationship() {
        return Relationship;
    }

    public void setRelationship(String relationship) {
        Relationship = relationship;
    }

    public String getSignMemberId() {
        return SignMemberId;
    }

    public void setSignMemberId(String signMemberId) {
        SignMemberId = signMemberId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIdentityId() {
        return IdentityId;
    }

    public void setIdentityId(String identityId) {
        IdentityId = identityId;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getServiceGroupId() {
        return ServiceGroupId;
    }

    public void setServiceGroupId(String serviceGroupId) {
        ServiceGroupId = serviceGroupId;
    }

    public String getIM_ID() {
        return IM_ID;
    }

    public void setIM_ID(String IM_ID) {
        this.IM_ID = IM_ID;
    }

    public String getTagsString() {
        return TagsString;
    }

    public void setTagsString(String tagsString) {
        TagsString = tagsString;
    }

    public int getTaskCount() {
        return TaskCount;
    }

    public void setTaskCount(int taskCount) {
        TaskCount = taskCount;
    }

    public boolean isConfirmed() {
        return Confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        Confirmed = confirmed;
    }

    public boolean isSigning() {
        return Signing;
    }

    public void setSigning(boolean signing) {
        Signing = signing;
    }

    public String getServiceAreaId() {
        return ServiceAreaId;
    }

    public void setServiceAreaId(String serviceAreaId) {
        ServiceAreaId = serviceAreaId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    public String getEducationId() {
        return EducationId;
    }

    public void setEducationId(String educationId) {
        EducationId = educationId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getServiceAreaName() {
        return ServiceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        ServiceAreaName = serviceAreaName;
    }

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }

    public String getEducationName() {
        return EducationName;
    }

    public void setEducationName(String educationName) {
        EducationName = educationName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getStreetId() {
        return StreetId;
    }

    public void setStreetId(String streetId) {
        StreetId = streetId;
    }

    public String getStreetName() {
        return StreetName;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public String getPayState() {
        return PayState;
    }

    public void setPayState(String payState) {
        PayState = payState;
    }

    public boolean isNewSign() {
        return NewSign;
    }

    public void setNewSign(boolean newSign) {
        NewSign = newSign;
    }

    /**
     * Returns the stored list as is, possibly null; edits to the returned list change this member.
     */
    public List<String> getUserLables() {
        return UserLables;
    }

    public void setUserLables(List<String> userLables) {
        UserLables = userLables;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public String getRelationshipDictCode() {
        return RelationshipDictCode;
    }

    public void setRelationshipDictCode(String relationshipDictCode) {
        RelationshipDictCode = relationshipDictCode;
    }

    /**
     * Starts from the fixed prefix and appends RegionName and ServiceAreaName when non-null, then
     * Address only when it is neither null nor empty. For example, RegionName A, ServiceAreaName
     * null and Address empty give the prefix followed by A.
     */
    public String getAllAddress() {
        String address = "江苏无锡";
        // Only null is skipped, so an empty region name adds nothing and causes no error.
        if (RegionName != null) {
            address += RegionName;
        }
        if (ServiceAreaName != null) {
            address += ServiceAreaName;
        }

        // TextUtils.isEmpty covers both null and the empty string.
        if (!TextUtils.isEmpty(Address)) {
            address += Address;
        }

        return address;
    }


    /**
     * Same prefix and joining rule as getAllAddress, without the detail address, so getMainAddress
     * plus getSubAddress always equals getAllAddress.
     */
    public String getMainAddress() {
        String address = "江苏无锡";
        if (RegionName != null) {
            address += RegionName;
        }
        if (ServiceAreaName != null) {
            address += ServiceAreaName;
        }
        return address;
    }

    /**
     * Returns an empty string instead of null, so the result can be joined or shown directly.
     */
    public String getSubAddress() {
        if (Address != null) {
            return Address;
        }
        return "";
    }


    /**
     * Strips at most one prefix: a value starting with 86 loses two characters and one starting
     * with +86 loses three, so 86123 gives 123 and +86123 also gives 123. A null mobile gives an
     * empty string, and any other value is returned unchanged.
     */
    public String getNoPrefixPhone() {
        if(Mobile==null){
            return "";
        }
        // Mobile is already a String, so toString returns the same value.
        String phone = Mobile.toString();
        // The plain 86 check runs first; a value beginning with + never matches it, so the +86
        // branch still handles such values.
        if (phone.startsWith("86")) {
            phone = phone.substring(2);
        } else if (phone.startsWith("+86")) {
            phone = phone.substring(3);
        }
        return phone;
    }

    public String getSignChannal() {
        return SignChannal;
    }

    public void setSignChannal(String signChannal) {
        SignChannal = signChannal;
    }
}
