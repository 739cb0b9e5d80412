/*
 * Links one item, described by ServiceItemBean.ItemBean, to its service count and the id of the
 * bag it belongs to; the count is a string, so any numeric use needs parsing.
 */
package com.ralbedor.healthservicedoctor.vo;

import java.io.Serializable;

/**
 * 套餐项目
 */
public class ServiceItem implements Serializable {

    private ServiceItemBean.ItemBean Item;

    private String ServiceCount;//项目次数

    private String BagId;//所属的server Bag ID，代表项目所属于的套餐

    public ServiceItemBean.ItemBean getItem() {
        return Item;
    }

    public void setItem(ServiceItemBean.ItemBean item) {
        Item = item;
    }

    public String getServiceCount() {
        return ServiceCount;
    }

    public void setServiceCount(String serviceCount) {
        ServiceCount = serviceCount;
    }

    public String getBagId() {
        return BagId;
    }

    public void setBagId(String bagId) {
        BagId = bagId;
    }
}
