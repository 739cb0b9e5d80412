/*
 * Holds the doctor's account profile as parsed from JSON: identity, mobile number, organisation,
 * IM login credentials, the teams the doctor belongs to and a privacy-policy flag. Each field maps
 * through Gson to the key in its @SerializedName. The nested GroupsBean has getters only, so its
 * values come from parsing alone, while the outer class also has setters so the profile can be
 * changed after it is read.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 医生账号信息
 */
public class UserInfo {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("IM_ID")
    private String iM_ID;
    @SerializedName("IM_Token")
    private String iM_Token;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("OrgName")
    private String orgName;
    /**
     * Null when the reply has no Groups key, while an empty JSON array gives an empty list, so
     * callers have to tell these two cases apart.
     */
    @SerializedName("Groups")
    private List<GroupsBean> groups;
    /**
     * A reply without this key leaves it false.
     */
    @SerializedName("HasNewPrimacyPolicy")
    private boolean hasNewPrimacyPolicy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIM_ID() {
        return iM_ID;
    }

    public void setIM_ID(String iM_ID) {
        this.iM_ID = iM_ID;
    }

    public String getIM_Token() {
        return iM_Token;
    }

    public void setIM_Token(String iM_Token) {
        this.iM_Token = iM_Token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public boolean isHasNewPrimacyPolicy() {
        return hasNewPrimacyPolicy;
    }

    public void setHasNewPrimacyPolicy(boolean hasNewPrimacyPolicy) {
        this.hasNewPrimacyPolicy = hasNewPrimacyPolicy;
    }

    /**
     * 医生所在的家庭医生团队
     */
    public static class GroupsBean {
        @SerializedName("Id")
        private String id;
        @SerializedName("Name")
        private String name;
        /**
         * Each team links to one service area by id and name plus a street id; all three are plain
         * strings and nothing here checks that they agree.
         */
        @SerializedName("ServiceAreaId")
        private String serviceAreaId;
        @SerializedName("ServiceAreaName")
        private String serviceAreaName;
        @SerializedName("StreetId")
        private String streetId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getServiceAreaId() {
            return serviceAreaId;
        }

        public String getServiceAreaName() {
            return serviceAreaName;
        }

        public String getStreetId() {
            return streetId;
        }
    }
}
