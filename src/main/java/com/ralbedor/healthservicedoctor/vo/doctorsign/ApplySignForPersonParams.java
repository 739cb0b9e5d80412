/*
 * Carries the data for signing a single person: XM, ZJHM, Zjlx and grdaid, the chosen doctor and
 * team codes and names, XYYXRQ, SignImg, XYBH, QYXY, the SJJG pair, service bag and item lists,
 * and crowd labels. Five getters, for QYYSBM, QYYSXM, QYTDBH, QYTDMC and XYYXRQ, replace a null
 * field with an empty string and store it back. Every other getter returns its field as is, null
 * included.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import com.ralbedor.healthservicedoctor.vo.ServiceItem;
import com.ralbedor.healthservicedoctor.vo.ServiceItemsBean;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;

import java.io.Serializable;
import java.util.List;

public class ApplySignForPersonParams implements Serializable {

    private String XM; // 患者姓名
    private String ZJHM;// 证件号码

    private String QYYSBM;//签约医师编码
    private String QYYSXM;//签约医生姓名
    private String QYTDBH;//签约的团队编号
    private String QYTDMC;//签约团队名称
    private String XYYXRQ;//有效签约日期
    private String SignImg;//签名图片
    private String XYBH;//签约编号
    /**
     * Lower-case, unlike the other fields, so its accessors are getGrdaid and setGrdaid.
     */
    private String grdaid;//个人档案ID

    /**
     * ServiceBagIds, ServiceItems and ServiceBagItems are three separate lists with different
     * element types. Each setter keeps the caller's list reference, and nothing here keeps the
     * three consistent.
     */
    private List<String> ServiceBagIds;
    private List<ServiceItemsBean> ServiceItems;
    /**
     * Zjlx and the fields after it have plain getters that can return null, unlike the doctor and
     * team getters.
     */
    private String Zjlx;//证件类型
    private String QYXY;//权益编号

    private String SJJGDM;//上级机构代码
    private String SJJGMC;//上级机构名称

    private List<CrowdCategory> Labels;//人群标签
    private List<ServiceItem> ServiceBagItems;

    public String getZJHM() {
        return ZJHM;
    }

    public void setZJHM(String ZJHM) {
        this.ZJHM = ZJHM;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    /**
     * Writes "" into the field on the first read, so afterwards the field stays non-null until a
     * setter puts null back. For example, on a fresh object this returns "". After
     * setQYYSBM(null), the next call turns it into "" again.
     */
    public String getQYYSBM() {
        if (QYYSBM == null)QYYSBM="";
        return QYYSBM;
    }

    public void setQYYSBM(String QYYSBM) {
        this.QYYSBM = QYYSBM;
    }

    public String getQYYSXM() {
        if (QYYSXM==null)QYYSXM="";
        return QYYSXM;
    }

    public void setQYYSXM(String QYYSXM) {
        this.QYYSXM = QYYSXM;
    }

    public String getQYTDBH() {
        if (QYTDBH==null)QYTDBH="";
        return QYTDBH;
    }

    public void setQYTDBH(String QYTDBH) {
        this.QYTDBH = QYTDBH;
    }

    public String getQYTDMC() {
        if (QYTDMC==null)QYTDMC="";
        return QYTDMC;
    }

    public void setQYTDMC(String QYTDMC) {
        this.QYTDMC = QYTDMC;
    }

    /**
     * Follows the same null-to-empty rule as the four doctor and team getters. The setter accepts
     * null, so the empty string appears only once this getter has run.
     */
    public String getXYYXRQ() {
        if (XYYXRQ==null)XYYXRQ="";
        return XYYXRQ;
    }

    public void setXYYXRQ(String XYYXRQ) {
        this.XYYXRQ = XYYXRQ;
    }

    public List<String> getServiceBagIds() {
        return ServiceBagIds;
    }

    public void setServiceBagIds(List<String> serviceBagIds) {
        ServiceBagIds = serviceBagIds;
    }

    public List<ServiceItemsBean> getServiceItems() {
        return ServiceItems;
    }

    public void setServiceItems(List<ServiceItemsBean> serviceItems) {
        ServiceItems = serviceItems;
    }

    public String getSignImg() {
        return SignImg;
    }

    public void setSignImg(String signImg) {
        SignImg = signImg;
    }

    public String getZjlx() {
        return Zjlx;
    }

    public void setZjlx(String zjlx) {
        Zjlx = zjlx;
    }

    public String getQYXY() {
        return QYXY;
    }

    public void setQYXY(String QYXY) {
        this.QYXY = QYXY;
    }

    public String getXYBH() {
        return XYBH;
    }

    public void setXYBH(String XYBH) {
        this.XYBH = XYBH;
    }

    public String getSJJGDM() {
        return SJJGDM;
    }

    public void setSJJGDM(String SJJGDM) {
        this.SJJGDM = SJJGDM;
    }

    public String getSJJGMC() {
        return SJJGMC;
    }

    public void setSJJGMC(String SJJGMC) {
        this.SJJGMC = SJJGMC;
    }

    public List<CrowdCategory> getLabels() {
        return Labels;
    }

    public void setLabels(List<CrowdCategory> labels) {
        Labels = labels;
    }

    public List<ServiceItem> getServiceBagItems() {
        return ServiceBagItems;
    }

    public void setServiceBagItems(List<ServiceItem> serviceBagItems) {
        ServiceBagItems = serviceBagItems;
    }

    public String getGrdaid() {
        return grdaid;
    }

    public void setGrdaid(String grdaid) {
        this.grdaid = grdaid;
    }
}
