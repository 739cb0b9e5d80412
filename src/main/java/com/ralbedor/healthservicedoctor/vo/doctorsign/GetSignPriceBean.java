/*
 * Collects the inputs for a price query: ZJHM and ZJLX, the QYYSBM and QYTDBH codes, and three
 * lists for the chosen bags and items. It does not implement Serializable, and every accessor only
 * reads or assigns.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import com.ralbedor.healthservicedoctor.vo.ServiceItem;
import com.ralbedor.healthservicedoctor.vo.ServiceItemsBean;

import java.util.List;

public class GetSignPriceBean {
    private String ZJHM; //证件号码
    private String ZJLX;//证件类型
    private String QYYSBM;//签约医师编码
    private String QYTDBH;//签约的团队编号
    /**
     * The string-id list is named ServiceBags here, not ServiceBagIds as in the apply classes, so
     * name-based copying between them will not match this field.
     */
    private List<String> ServiceBags;
    private List<ServiceItemsBean> ServiceItems;
    /**
     * Each list starts null, and each list setter keeps the caller's reference rather than a copy.
     */
    private List<ServiceItem> ServiceBagItems;

    public String getZJHM() {
        return ZJHM;
    }

    public void setZJHM(String ZJHM) {
        this.ZJHM = ZJHM;
    }

    public String getQYYSBM() {
        return QYYSBM;
    }

    public void setQYYSBM(String QYYSBM) {
        this.QYYSBM = QYYSBM;
    }

    public String getQYTDBH() {
        return QYTDBH;
    }

    public void setQYTDBH(String QYTDBH) {
        this.QYTDBH = QYTDBH;
    }

    public List<String> getServiceBags() {
        return ServiceBags;
    }

    public void setServiceBags(List<String> serviceBags) {
        ServiceBags = serviceBags;
    }

    public List<ServiceItemsBean> getServiceItems() {
        return ServiceItems;
    }

    public void setServiceItems(List<ServiceItemsBean> serviceItems) {
        ServiceItems = serviceItems;
    }

    public String getZJLX() {
        return ZJLX;
    }

    public void setZJLX(String ZJLX) {
        this.ZJLX = ZJLX;
    }

    public List<ServiceItem> getServiceBagItems() {
        return ServiceBagItems;
    }

    public void setServiceBagItems(List<ServiceItem> serviceBagItems) {
        ServiceBagItems = serviceBagItems;
    }
}
