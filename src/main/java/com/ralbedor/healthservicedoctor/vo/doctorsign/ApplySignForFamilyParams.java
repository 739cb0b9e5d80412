/*
 * Holds the data for a family sign-up request. The outer object carries shared fields: GRDAID,
 * JTDAID, the QYYS and QYTD pairs, QYSJ, SignImg, XYBH, QYXY and the SJJG pair. The Memebers list
 * gives each member its own archive and team fields, service bags and crowd labels. Every accessor
 * only reads or assigns a field, with no checks, defaults or conversions, so an unset field reads
 * as null. The outer class and the nested member class both implement Serializable, so Java
 * serialization can follow the outer object into each member entry.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import com.ralbedor.healthservicedoctor.vo.ServiceItem;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;

import java.io.Serializable;
import java.util.List;

public class ApplySignForFamilyParams implements Serializable {

    private String GRDAID;//个人档案ID
    private String QYYSBM;//签约医师编码
    private String QYYSXM;//签约医生姓名
    private String QYTDBH;//签约的团队编号
    private String QYTDMC;//签约团队名称
    private String QYSJ;//签约时间
    private String JTDAID;//家庭档案ID
    /**
     * The field is spelled YXYXRQ, so its accessors are getYXYXRQ and setYXYXRQ, while the person
     * classes use XYYXRQ; code copying between them by name will not find a match.
     */
    private String YXYXRQ;//有效签约日期
    private String SignImg;//签名图片
    private String XYBH;//签约编号
    private String QYXY;//权益编号
    /**
     * Starts as null rather than an empty list, so callers that iterate it must check for null or
     * set it first.
     */
    private List<MemebersBean> Memebers;

    private String SJJGDM;//上级机构代码
    private String SJJGMC;//上级机构名称

    public String getGRDAID() {
        return GRDAID;
    }

    public void setGRDAID(String GRDAID) {
        this.GRDAID = GRDAID;
    }

    public String getQYYSBM() {
        return QYYSBM;
    }

    public void setQYYSBM(String QYYSBM) {
        this.QYYSBM = QYYSBM;
    }

    public String getQYYSXM() {
        return QYYSXM;
    }

    public void setQYYSXM(String QYYSXM) {
        this.QYYSXM = QYYSXM;
    }

    public String getQYTDBH() {
        return QYTDBH;
    }

    public void setQYTDBH(String QYTDBH) {
        this.QYTDBH = QYTDBH;
    }

    public String getQYTDMC() {
        return QYTDMC;
    }

    public void setQYTDMC(String QYTDMC) {
        this.QYTDMC = QYTDMC;
    }

    public String getQYSJ() {
        return QYSJ;
    }

    public void setQYSJ(String QYSJ) {
        this.QYSJ = QYSJ;
    }

    public String getJTDAID() {
        return JTDAID;
    }

    public void setJTDAID(String JTDAID) {
        this.JTDAID = JTDAID;
    }

    public String getYXYXRQ() {
        return YXYXRQ;
    }

    public void setYXYXRQ(String YXYXRQ) {
        this.YXYXRQ = YXYXRQ;
    }

    public String getSignImg() {
        return SignImg;
    }

    public void setSignImg(String signImg) {
        SignImg = signImg;
    }

    public List<MemebersBean> getMemebers() {
        return Memebers;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here, and
     * the getter hands back the same reference.
     */
    public void setMemebers(List<MemebersBean> memebers) {
        Memebers = memebers;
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

    /**
     * Holds one entry per family member. Java serialization of the outer object reaches every
     * element in Memebers, and a non-serializable element would make it throw, so this class must
     * stay Serializable.
     */
    public static class MemebersBean implements Serializable {

        private String GRDAID;
        private String JTDAID;
        /**
         * These doctor and team fields repeat the outer ones for each member, but no code here
         * copies the outer values down, so each member's fields must be filled in separately.
         */
        private String QYYSBM;
        private String QYYSXM;
        private String QYTDBH;
        private String QYTDMC;
        /**
         * ServiceBagIds holds string ids and ServiceBagItems holds ServiceItem objects. The two
         * lists are set and read independently, and nothing ties their sizes or contents together.
         */
        private List<String> ServiceBagIds;
        private List<CrowdCategory> Labels;//人群标签
        private List<ServiceItem> ServiceBagItems;

        public String getGRDAID() {
            return GRDAID;
        }

        public void setGRDAID(String GRDAID) {
            this.GRDAID = GRDAID;
        }

        public String getJTDAID() {
            return JTDAID;
        }

        public void setJTDAID(String JTDAID) {
            this.JTDAID = JTDAID;
        }

        public String getQYYSBM() {
            return QYYSBM;
        }

        public void setQYYSBM(String QYYSBM) {
            this.QYYSBM = QYYSBM;
        }

        public String getQYYSXM() {
            return QYYSXM;
        }

        public void setQYYSXM(String QYYSXM) {
            this.QYYSXM = QYYSXM;
        }

        public String getQYTDBH() {
            return QYTDBH;
        }

        public void setQYTDBH(String QYTDBH) {
            this.QYTDBH = QYTDBH;
        }

        public String getQYTDMC() {
            return QYTDMC;
        }

        public void setQYTDMC(String QYTDMC) {
            this.QYTDMC = QYTDMC;
        }

        public List<String> getServiceBagIds() {
            return ServiceBagIds;
        }

        public void setServiceBagIds(List<String> serviceBagIds) {
            ServiceBagIds = serviceBagIds;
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
    }
}
