/*
 * Wraps one service item with its count for use in bag lists. Gson maps the JSON keys Item and
 * ServiceCount, and inside ItemBean the keys ID, Code, Name, Intro, Price and the
 * medical-insurance and public-health amounts, onto lower-case fields. Fields without an
 * annotation hold list state only: parent position, expansion, history view and the checked flag.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The superclass is not Serializable, so Java serialization drops the inherited click and check
 * flags and they read back as false.
 */
public class ServiceItemBean extends ServiceSuperClass implements Serializable {

    @SerializedName("Item")
    private ItemBean item;
    /**
     * The count is kept as the received string; nothing here parses or checks it.
     */
    @SerializedName("ServiceCount")
    private String serviceCount;// 项目数量

    //下面是自定义项
    private int parentIndex = -1;// 当前对象所属父包的下标
    /**
     * Defaults to false; parentIndex above stays -1 until a parent position is set.
     */
    private boolean isExpandView = false;// 是不是展开
    private boolean isShowForHistory = false;// 是 左右服务历史 时所用（默认不是）

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public String getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(String serviceCount) {
        this.serviceCount = serviceCount;
    }


    public boolean isExpandView() {
        return isExpandView;
    }

    public void setExpandView(boolean expandView) {
        isExpandView = expandView;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public boolean isShowForHistory() {
        return isShowForHistory;
    }

    public void setShowForHistory(boolean showForHistory) {
        isShowForHistory = showForHistory;
    }

    /**
     * Static nested and Serializable, so it can be built on its own and stored inside a serialized
     * ServiceItemBean or ServiceItem.
     */
    public static class ItemBean implements Serializable {

        @SerializedName("ID")
        private String id;
        @SerializedName("Code")
        private String code;
        @SerializedName("Name")
        private String name;
        @SerializedName("Intro")
        private String intro;
        /**
         * Price and the amounts below are doubles that stay 0 when their key is absent from the
         * JSON.
         */
        @SerializedName("Price")
        private double price;
        @SerializedName("MedicareWorker")
        private double medicareWorker;
        @SerializedName("MedicareCitizen")
        private double medicareCitizen;
        @SerializedName("BasicPublicHealthBonus")
        private double basicPublicHealthBonus;

        /**
         * Carries no annotation and is separate from the outer bean's inherited isCheck; setting
         * one does not change the other.
         */
        private boolean isCheck = false;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getMedicareWorker() {
            return medicareWorker;
        }

        public void setMedicareWorker(double medicareWorker) {
            this.medicareWorker = medicareWorker;
        }

        public double getMedicareCitizen() {
            return medicareCitizen;
        }

        public void setMedicareCitizen(double medicareCitizen) {
            this.medicareCitizen = medicareCitizen;
        }

        public double getBasicPublicHealthBonus() {
            return basicPublicHealthBonus;
        }

        public void setBasicPublicHealthBonus(double basicPublicHealthBonus) {
            this.basicPublicHealthBonus = basicPublicHealthBonus;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
