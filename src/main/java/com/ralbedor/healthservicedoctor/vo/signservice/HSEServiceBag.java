/*
 * A service bag inside a package, together with its items, read by Gson and also editable through
 * setters. The accessors are named after the upper-case JSON keys, while the keys themselves come
 * from the annotations on the fields. The nested item type carries per-year prices, a required
 * flag and an optional validity window.
 */
package com.ralbedor.healthservicedoctor.vo.signservice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 套餐下的服务包及其服务项
 */
public class HSEServiceBag {
    @SerializedName("SERVICE_BAG_ID")
    private String serviceBagId;
    @SerializedName("NAME")
    private String name;
    /**
     * The bag key is BREIF while the item key below is BRIEF. Each annotation must keep its own
     * spelling, or that text arrives null.
     */
    @SerializedName("BREIF")
    private String breif;// 服务包简介（接口原拼写）
    /**
     * The item-level REQUIRED flag is separate, and nothing here copies the bag flag onto its
     * items, so selection code must apply the bag rule itself.
     */
    @SerializedName("REQUIRED")
    private boolean required;// 必选包：其下服务项都必选
    /**
     * This is null when the key is absent, so guard before looping over the items.
     */
    @SerializedName("HSEServiceItemList")
    private List<HSEServiceItem> hseServiceItemList;

    public String getSERVICE_BAG_ID() {
        return serviceBagId;
    }

    public void setSERVICE_BAG_ID(String serviceBagId) {
        this.serviceBagId = serviceBagId;
    }

    public String getNAME() {
        return name;
    }

    public void setNAME(String name) {
        this.name = name;
    }

    public String getBREIF() {
        return breif;
    }

    public void setBREIF(String breif) {
        this.breif = breif;
    }

    public boolean isREQUIRED() {
        return required;
    }

    public void setREQUIRED(boolean required) {
        this.required = required;
    }

    public List<HSEServiceItem> getHSEServiceItemList() {
        return hseServiceItemList;
    }

    public void setHSEServiceItemList(List<HSEServiceItem> hseServiceItemList) {
        this.hseServiceItemList = hseServiceItemList;
    }

    /**
     * 服务项：价格为每年的价格，有效期为空表示不限
     */
    public static class HSEServiceItem {
        @SerializedName("SERVICE_ITEM_ID")
        private String serviceItemId;
        @SerializedName("NAME")
        private String name;
        @SerializedName("BRIEF")
        private String brief;
        /**
         * These are primitive doubles, so a missing price reads as 0.0, the same as a free item.
         * Doubles also carry binary rounding, so format to two places before showing them or
         * turning sums into text.
         */
        @SerializedName("PRICE")
        private double price;// 原价（元/年）
        @SerializedName("CURRENT_PRICE")
        private double currentPrice;// 现价（元/年）
        @SerializedName("REQUIRED")
        private boolean required;
        /**
         * Both ends are kept as text and may be null, so check for null before parsing either one.
         */
        @SerializedName("VALIDITY_FROM")
        private String validityFrom;
        @SerializedName("VALIDITY_TO")
        private String validityTo;

        public String getSERVICE_ITEM_ID() {
            return serviceItemId;
        }

        public void setSERVICE_ITEM_ID(String serviceItemId) {
            this.serviceItemId = serviceItemId;
        }

        public String getNAME() {
            return name;
        }

        public void setNAME(String name) {
            this.name = name;
        }

        public String getBRIEF() {
            return brief;
        }

        public void setBRIEF(String brief) {
            this.brief = brief;
        }

        public double getPRICE() {
            return price;
        }

        public void setPRICE(double price) {
            this.price = price;
        }

        public double getCURRENT_PRICE() {
            return currentPrice;
        }

        public void setCURRENT_PRICE(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public boolean isREQUIRED() {
            return required;
        }

        public void setREQUIRED(boolean required) {
            this.required = required;
        }

        public String getVALIDITY_FROM() {
            return validityFrom;
        }

        public void setVALIDITY_FROM(String validityFrom) {
            this.validityFrom = validityFrom;
        }

        public String getVALIDITY_TO() {
            return validityTo;
        }

        public void setVALIDITY_TO(String validityTo) {
            this.validityTo = validityTo;
        }
    }
}
