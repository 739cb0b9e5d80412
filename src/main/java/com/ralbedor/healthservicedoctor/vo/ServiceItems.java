/*
 * Holds one middle bag as received at doctor initialisation: id, name, code, original and
 * discounted prices as whole numbers, and its list of big bags. Each big bag is an ItemsBean with
 * its own id, name, brief, double price, sequence number, type and flags, plus isCheck and
 * isServiceType, which only hold selection state. The class is not Serializable and sets no
 * defaults, so every reference field is null and every number 0 until set.
 */
package com.ralbedor.healthservicedoctor.vo;

import java.util.List;

//医生初始化时-项目（中包），子类表示大包
public class ServiceItems {

    private String Id;//middle bag
    private String Name;//项目名称
    private String Code;// XZQType+HospitalCode+H00SerLev.Code+MedicalLevel+000v001+Inc_date
    /**
     * Whole-number prices here, unlike the double prices in ItemsBean.
     */
    private int Price;//中包原价
    private int CurrentPrice;//中包折扣价
    private List<ItemsBean> Items;//大包列表

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(int currentPrice) {
        CurrentPrice = currentPrice;
    }

    /**
     * Returns the stored list itself, possibly null, with no empty-list fallback.
     */
    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> items) {
        Items = items;
    }

    /**
     * An inner, non-static class, so creating one with new needs an enclosing ServiceItems
     * instance, and each instance keeps a reference to it.
     */
    public class ItemsBean {
        private String Id;//大包Id
        private String Name;
        private String Brief;
        private double Price;
        private int Sn;
        private String Type;//大包类型，BigBag|SubBigBag
        private boolean Used;//项目药品是否使用中
        private boolean Required;//是否选中者hidden
        private double CurrentPrice;//废弃

        /**
         * Defaults to false and is not tied to Used or Required; a caller that wants them in step
         * must set it itself.
         */
        private boolean isCheck;

        private boolean isServiceType;

        public String getBrief() {
            return Brief;
        }

        public void setBrief(String brief) {
            Brief = brief;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public int getSn() {
            return Sn;
        }

        public void setSn(int sn) {
            Sn = sn;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public boolean isUsed() {
            return Used;
        }

        public void setUsed(boolean used) {
            Used = used;
        }

        public boolean isRequired() {
            return Required;
        }

        public void setRequired(boolean required) {
            Required = required;
        }

        public double getCurrentPrice() {
            return CurrentPrice;
        }

        public void setCurrentPrice(double currentPrice) {
            CurrentPrice = currentPrice;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public boolean isServiceType() {
            return isServiceType;
        }

        public void setServiceType(boolean serviceType) {
            isServiceType = serviceType;
        }
    }
}
