package com.ralbedor.healthservicedoctor.vo.signservice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 户主所在的签约家庭及其成员
 */
public class LoadFamilyGroup {
    @SerializedName("Members")
    private List<MembersBean> members;

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    /**
     * 家庭成员；在 Intent 中以 ArrayList 传递，需可序列化
     */
    public static class MembersBean implements Serializable {
        @SerializedName("FamilyGroupId")
        private String familyGroupId;
        @SerializedName("ID")
        private String id;
        @SerializedName("MemberId")
        private String memberId;
        @SerializedName("Relationship")
        private String relationship;
        @SerializedName("UserName")
        private String userName;
        @SerializedName("DictCode")
        private String dictCode;// 与户主关系字典码，决定头像
        // 以下为客户端字段：选择界面中是否选中
        private boolean checked;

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

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
