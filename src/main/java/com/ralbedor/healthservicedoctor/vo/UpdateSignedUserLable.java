/*
 * Carries a label change for a signed user as four strings, each null until set. The capitalized
 * field names, LabelName and LableCode exactly as spelled, are the keys Gson's default policy
 * writes.
 */
package com.ralbedor.healthservicedoctor.vo;

public class UpdateSignedUserLable {
    private String UserId;
    private String LabelName;
    private String LableCode;
    private String SignMemberId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getLabelName() {
        return LabelName;
    }

    public void setLabelName(String labelName) {
        LabelName = labelName;
    }

    public String getLableCode() {
        return LableCode;
    }

    public void setLableCode(String lableCode) {
        LableCode = lableCode;
    }

    public String getSignMemberId() {
        return SignMemberId;
    }

    public void setSignMemberId(String signMemberId) {
        SignMemberId = signMemberId;
    }
}
