/*
 * Describes one member signed together with a family as six strings, each mapped by Gson from the
 * JSON key in its annotation. Implementing Serializable lets instances travel in an Intent, and
 * that includes the LoadFamilyGroup member subclass. The accessors add no checks or conversions.
 */
package com.ralbedor.healthservicedoctor.vo.signservice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 家庭签约时一同签约的成员
 */
public class SignedMemberModel implements Serializable {
    @SerializedName("FamilyGroupId")
    private String familyGroupId;
    /**
     * Read from key ID, which is separate from MemberId. Its accessors are getID and setID, so
     * code calling getId will not find them.
     */
    @SerializedName("ID")
    private String id;
    @SerializedName("MemberId")
    private String memberId;
    @SerializedName("Relationship")
    private String relationship;
    @SerializedName("UserName")
    private String userName;
    /**
     * Serializable covers every field here, so a field added later must also be serializable, or
     * putting a member into an Intent fails at runtime.
     */
    @SerializedName("DictCode")
    private String dictCode;// 与户主关系字典码

    public String getFamilyGroupId() {
        return familyGroupId;
    }

    public void setFamilyGroupId(String familyGroupId) {
        this.familyGroupId = familyGroupId;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }
}
