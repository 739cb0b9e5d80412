/*
 * Records which item belongs to which bag and its default service count, all as strings that stay
 * null until set; it is Serializable and stores ids rather than objects.
 */
package com.ralbedor.healthservicedoctor.vo;

import java.io.Serializable;

public class ServiceItemsBean implements Serializable {

    private String ItemId;// 项目的id
    private String BagId;// 项目所属套餐的id
    private String ServiceCount;// 默认次数

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getBagId() {
        return BagId;
    }

    public void setBagId(String bagId) {
        BagId = bagId;
    }

    public String getServiceCount() {
        return ServiceCount;
    }

    public void setServiceCount(String serviceCount) {
        ServiceCount = serviceCount;
    }
}
