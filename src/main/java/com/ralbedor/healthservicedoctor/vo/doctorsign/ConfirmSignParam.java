/*
 * Holds groupName, signDate, the bag and item counts, the CurrentPrice and OriginalPrice pair, and
 * a family-sign flag with a member name, all behind simple accessors. Counts and prices are kept
 * as strings, so any arithmetic, parsing or formatting happens outside this class.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import java.io.Serializable;

public class ConfirmSignParam implements Serializable {
    private String groupName;
    private String signDate;
    /**
     * Kept as a string such as "3", and nothing here checks that it is numeric.
     */
    private String signBagCount;
    private String signItemCount;
    /**
     * Named like the pair in GetSignPriceResult, so its two price strings can be copied across one
     * for one.
     */
    private String CurrentPrice;//价格
    private String OriginalPrice;//原价格
    /**
     * The initializer only repeats the boolean default. The accessors are isFamilySign and
     * setFamilySign, and the setter name has no "is" in it.
     */
    private boolean isFamilySign = false;//是否是家庭签约
    /**
     * Starts as an empty string rather than null, so a reader gets "" for a non-family sign unless
     * null is set explicitly.
     */
    private String memberName = "";//家庭签约的时候存储家庭成员姓名

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignBagCount() {
        return signBagCount;
    }

    public void setSignBagCount(String signBagCount) {
        this.signBagCount = signBagCount;
    }

    public String getSignItemCount() {
        return signItemCount;
    }

    public void setSignItemCount(String signItemCount) {
        this.signItemCount = signItemCount;
    }

    public String getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        CurrentPrice = currentPrice;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    public boolean isFamilySign() {
        return isFamilySign;
    }

    public void setFamilySign(boolean familySign) {
        isFamilySign = familySign;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
