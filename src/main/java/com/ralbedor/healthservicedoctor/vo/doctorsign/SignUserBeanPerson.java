/*
 * Holds a person's sign data: ZJHM, ZJLX, grdaid, XM, the QYYS and QYTD doctor and team fields,
 * XYYXRQ, the SJJG pair, crowd labels and ServiceBagItems. It shares many field names with
 * ApplySignForPersonParams. However, its getters return null for an unset QYYSBM, QYYSXM, QYTDBH,
 * QYTDMC or XYYXRQ instead of substituting an empty string. It is Serializable, and every accessor
 * only reads or assigns.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import com.ralbedor.healthservicedoctor.vo.ServiceItem;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;

import java.io.Serializable;
import java.util.List;

public class SignUserBeanPerson implements Serializable {

    private String ZJHM; // 证件号码
    private String ZJLX;//证件类型

    private String QYYSBM;//签约医师编码
    private String QYYSXM;//签约医生姓名
    private String QYTDBH;//签约的团队编号
    private String QYTDMC;//签约团队名称
    private String XYYXRQ;//有效签约日期
    /**
     * Lower-case, as in ApplySignForPersonParams, so the accessors getGrdaid and setGrdaid match
     * that class by name.
     */
    private String grdaid;

    /**
     * Both lists start null, and their setters keep the caller's reference, so later changes to a
     * list show through the getter.
     */
    private List<CrowdCategory> Labels;//人群标签
    private List<ServiceItem> ServiceBagItems;

    private String XM; // 患者姓名

    private String SJJGDM;//上级机构代码
    private String SJJGMC;//上级机构名称

    public String getZJHM() {
        return ZJHM;
    }

    public void setZJHM(String ZJHM) {
        this.ZJHM = ZJHM;
    }

    public String getZJLX() {
        return ZJLX;
    }

    public void setZJLX(String ZJLX) {
        this.ZJLX = ZJLX;
    }

    /**
     * Returns null when unset. Code moving this value into ApplySignForPersonParams gets the
     * empty-string substitution only from that class's own getter.
     */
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

    public String getXYYXRQ() {
        return XYYXRQ;
    }

    public void setXYYXRQ(String XYYXRQ) {
        this.XYYXRQ = XYYXRQ;
    }


    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getQYYSXM() {
        return QYYSXM;
    }

    public void setQYYSXM(String QYYSXM) {
        this.QYYSXM = QYYSXM;
    }

    public String getQYTDMC() {
        return QYTDMC;
    }

    public void setQYTDMC(String QYTDMC) {
        this.QYTDMC = QYTDMC;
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

    /**
     * Returns the stored list reference itself, so a caller that adds or removes labels changes
     * this object's contents too.
     */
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
