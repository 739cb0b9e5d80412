/*
 * Holds a person record: Address, Birthday, Gender, IdentityId, Mobile, Name, ImId and ImToken,
 * region, area and street ids, and several status booleans. Every accessor only reads or assigns
 * except getMobile, which trims a leading "86" and writes the trimmed value back into the field.
 * PayState and Types are typed as Object, so they keep whatever value a caller or deserializer
 * puts there.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import java.io.Serializable;

public class ListConfirmCitizensBean implements Serializable {

    private String Address;
    private String Birthday;
    /**
     * Confirmed, IsCreatedUHID, NewSign and Signing are primitive booleans, so they read false
     * until set and can never be null.
     */
    private boolean Confirmed;
    private String EducationId;
    private String Gender;
    private String Id;
    private String IdentityId;
    private String ImId;
    private String ImToken;
    private boolean IsCreatedUHID;
    private String JobId;
    private String Mobile;
    private String Name;
    private boolean NewSign;
    /**
     * Declared as Object, so the getter returns whatever was stored, and callers must check its
     * runtime type before casting.
     */
    private Object PayState;
    private String Region;
    private String ServiceAreaId;
    private boolean Signing;
    private String Snick;
    private String StreetId;
    private Object Types;
    private String UserSysId;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public boolean isConfirmed() {
        return Confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        Confirmed = confirmed;
    }

    public String getEducationId() {
        return EducationId;
    }

    public void setEducationId(String educationId) {
        EducationId = educationId;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIdentityId() {
        return IdentityId;
    }

    public void setIdentityId(String identityId) {
        IdentityId = identityId;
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

    /**
     * The accessor keeps the field's Is prefix, which gives isIsCreatedUHID and setIsCreatedUHID.
     */
    public boolean isIsCreatedUHID() {
        return IsCreatedUHID;
    }

    public void setIsCreatedUHID(boolean isCreatedUHID) {
        IsCreatedUHID = isCreatedUHID;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    /**
     * Each call removes at most one leading "86" and saves the result, so this getter changes
     * state. For example, "8612345678901" becomes "12345678901" on the first call and then stays
     * put, while a value starting "8686" loses two more characters on a second call. Null is
     * returned unchanged, and "86" alone becomes an empty string.
     */
    public String getMobile() {
        // 去掉国家区号前缀
        if(Mobile != null && Mobile.startsWith("86")){
            // Assigning to the field rather than a local makes the trimmed form persist, so the
            // raw value passed to setMobile cannot be read back once the getter has run.
            Mobile = Mobile.substring(2);
        }
        return Mobile;
    }

    /**
     * Stores the value untouched; trimming happens only inside getMobile.
     */
    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isNewSign() {
        return NewSign;
    }

    public void setNewSign(boolean newSign) {
        NewSign = newSign;
    }

    public Object getPayState() {
        return PayState;
    }

    public void setPayState(Object payState) {
        PayState = payState;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getServiceAreaId() {
        return ServiceAreaId;
    }

    public void setServiceAreaId(String serviceAreaId) {
        ServiceAreaId = serviceAreaId;
    }

    public boolean isSigning() {
        return Signing;
    }

    public void setSigning(boolean signing) {
        Signing = signing;
    }

    public String getSnick() {
        return Snick;
    }

    public void setSnick(String snick) {
        Snick = snick;
    }

    public String getStreetId() {
        return StreetId;
    }

    public void setStreetId(String streetId) {
        StreetId = streetId;
    }

    public Object getTypes() {
        return Types;
    }

    public void setTypes(Object types) {
        Types = types;
    }

    public String getUserSysId() {
        return UserSysId;
    }

    public void setUserSysId(String userSysId) {
        UserSysId = userSysId;
    }
}
