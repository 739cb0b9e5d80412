/*
 * Models a service bag that can nest sub-bags and hold service items, with prices,
 * medical-insurance payment amounts, location and hospital data, plus display-only state. The
 * parentIndex, isParentBag, isExpandView and isShowForHistory fields, together with the inherited
 * click and check flags, carry list state rather than bag data. Getters for ID, Code, Name and
 * Intro turn null into an empty string, and the two list getters turn null into a fresh empty
 * list; the other getters return null as stored.
 */
package com.ralbedor.healthservicedoctor.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The superclass is not Serializable, so Java serialization skips the inherited click and check
 * flags, and they come back false after deserialization because the superclass no-arg constructor
 * runs.
 */
public class ServiceBagBean extends ServiceSuperClass implements Serializable {

    private String ID;
    private String Code;
    private String Name;
    private String Intro;
    private double DiscountAmount;//优惠金额
    private double TotalPrice;//总金额

    private double PaymentWorker;//医保代付 职工
    private double PaymentCitizen;//医保代付 居民

    private String BagType;

    /**
     * Starts as an empty list, but setSubBags or deserialization may replace it with null, which
     * getSubBags then hides.
     */
    private List<ServiceBagBean> SubBags = new ArrayList<>();// 子包

    private List<ServiceItemBean> Items = new ArrayList<>();// 项目

    //下面是自定义的
    private int parentIndex = -1;// 当前对象所属父包的下标
    /**
     * Defaults to false; parentIndex above keeps -1 until a parent position is assigned, so -1
     * means unset, not a real index.
     */
    private boolean isParentBag = false;// 当前对象是父包还是子包
    private boolean isExpandView = false;// 是不是展开 （仅父包有这个属性）
    private boolean isShowForHistory = false;// 是 左右服务历史 时所用（默认不是）

    private String CreatedDate;//创建时间
    private String ProvinceCode;//服务所在省 code
    private String CityCode;//服务所在市 code
    private String ProvinceName;// 服务所在省
    private String CityName;// 服务所在市
    private String HospitalCode;//所属机构 Code
    private String HospitalName;//所属机构名称
    private String RegionCode;//  服务所在地区编码
    private String RegionName;//  服务所在地区名称

    private String XZQType;

    /**
     * A null ID reads back as an empty string, so callers can compare or display it without a null
     * check; Code, Name and Intro below do the same.
     */
    public String getID() {
        return ID == null ? "" : ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCode() {
        return Code == null ? "" : Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIntro() {
        return Intro == null ? "" : Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    public double getPaymentWorker() {
        return PaymentWorker;
    }

    public void setPaymentWorker(double paymentWorker) {
        PaymentWorker = paymentWorker;
    }

    public double getPaymentCitizen() {
        return PaymentCitizen;
    }

    public void setPaymentCitizen(double paymentCitizen) {
        PaymentCitizen = paymentCitizen;
    }

    /**
     * Unlike the getters above, this returns BagType as stored, so it may be null.
     */
    public String getBagType() {
        return BagType;
    }

    public void setBagType(String bagType) {
        BagType = bagType;
    }

    /**
     * When SubBags is null, returns a new empty list that is not stored back, so anything added to
     * that list is lost; otherwise the stored list itself is returned, and edits to it change the
     * bag.
     */
    public List<ServiceBagBean> getSubBags() {
        return SubBags == null ? new ArrayList<ServiceBagBean>() : SubBags;
    }

    public void setSubBags(List<ServiceBagBean> subBags) {
        SubBags = subBags;
    }

    /**
     * Same rule as getSubBags: a null Items gives a fresh, unattached empty list.
     */
    public List<ServiceItemBean> getItems() {
        return Items == null ? new ArrayList<ServiceItemBean>() : Items;
    }

    public void setItems(List<ServiceItemBean> items) {
        Items = items;
    }

    public boolean isExpandView() {
        return isExpandView;
    }

    public void setExpandView(boolean expandView) {
        isExpandView = expandView;
    }

    public boolean isParentBag() {
        return isParentBag;
    }

    public void setParentBag(boolean parentBag) {
        isParentBag = parentBag;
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
     * This getter and the location and hospital getters below return null when unset, with no
     * empty-string fallback.
     */
    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }


    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getHospitalCode() {
        return HospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        HospitalCode = hospitalCode;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getXZQType() {
        return XZQType;
    }

    public void setXZQType(String XZQType) {
        this.XZQType = XZQType;
    }
}
