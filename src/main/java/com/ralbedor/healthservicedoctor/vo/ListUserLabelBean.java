/*
 * Holds four label strings for one user: a label record id, the user id, a label name and a code.
 * The fields are public, so code can read or write them directly and skip the getters and setters,
 * which add no checks anyway.
 */
package com.ralbedor.healthservicedoctor.vo;

public class ListUserLabelBean {
    /**
     * UserLabelId : string
     * UserId : string
     * LabelName : 标签名称
     * LableCode : 标签代码
     */

    public String UserLabelId;
    public String UserId;
    public String LabelName;
    public String LableCode;

    public String getUserLabelId() {
        return UserLabelId;
    }

    public void setUserLabelId(String UserLabelId) {
        this.UserLabelId = UserLabelId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getLabelName() {
        return LabelName;
    }

    public void setLabelName(String LabelName) {
        this.LabelName = LabelName;
    }

    public String getLableCode() {
        return LableCode;
    }

    public void setLableCode(String LableCode) {
        this.LableCode = LableCode;
    }
}
