/*
 * Holds one row of the team-member list; no field carries @SerializedName, so rows are filled in
 * code through the setters rather than parsed from a reply.
 */
package com.ralbedor.healthservicedoctor.vo;

/**
 * 群成员列表的一行（本地）：IM 账号、显示名、身份（"管理员"或空）、拼音首字母
 */
public class TeamMemberBean {
    private String account;
    private String realName;
    /**
     * Stored as display text instead of a boolean, so telling an admin apart means testing the
     * string itself.
     */
    private String type;
    private String sortLetters;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
