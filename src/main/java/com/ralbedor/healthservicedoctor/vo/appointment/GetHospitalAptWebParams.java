/*
 * Builds the request for a hospital's booking web page, naming the hospital by unified code and
 * branch and carrying the patient in a nested ContactDTO. Both classes have setters only and are
 * serialized by Gson, the nested object going out as the Contact JSON object.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

import com.google.gson.annotations.SerializedName;

/**
 * 获取医院预约网页的请求：医院与就诊人
 */
public class GetHospitalAptWebParams {
    @SerializedName("UnifiedOrgCode")
    private String unifiedOrgCode;
    @SerializedName("BranchCode")
    private String branchCode;
    @SerializedName("ContactTileFromApp")
    private String contactTileFromApp; // 网页上选择就诊人的标题
    /**
     * A primitive, so it is always sent, as false when never set.
     */
    @SerializedName("OnlyTestForFront")
    private boolean onlyTestForFront;
    @SerializedName("Contact")
    private ContactDTO contact;

    public void setUnifiedOrgCode(String unifiedOrgCode) {
        this.unifiedOrgCode = unifiedOrgCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setContactTileFromApp(String contactTileFromApp) {
        this.contactTileFromApp = contactTileFromApp;
    }

    public void setOnlyTestForFront(boolean onlyTestForFront) {
        this.onlyTestForFront = onlyTestForFront;
    }

    /**
     * Left null, the Contact key is omitted under Gson's default of skipping nulls.
     */
    public void setContact(ContactDTO contact) {
        this.contact = contact;
    }

    /**
     * 就诊人
     */
    public static class ContactDTO {
        @SerializedName("Name")
        private String name;
        @SerializedName("CardNo")
        private String cardNo;
        @SerializedName("Mobile")
        private String mobile;
        /**
         * Text rather than a number, so "01" keeps its leading zero instead of becoming 1.
         */
        @SerializedName("CardType")
        private String cardType; // 01 身份证

        public void setName(String name) {
            this.name = name;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }
    }
}
