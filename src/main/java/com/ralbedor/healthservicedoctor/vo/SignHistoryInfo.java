/*
 * Holds one sign history record as a Serializable bean of string fields plus a list of service
 * bags. Every string getter turns a null field into the empty string and stores it, so reads never
 * yield null. The service bag list is returned as is and may be null. Only the list carries a
 * @SerializedName key; the other fields are written and read under their own names by Gson's
 * default naming policy.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs the ServiceBagBean objects in serviceBags to be
 * serializable for it to succeed.
 */
public class SignHistoryInfo implements Serializable {

    /**
     * Each string field starts as null and stays null until it is set or first read. The names are
     * kept exactly as they stand, because they also serve as the JSON keys.
     */
    private String lsh;
    private String mpi;
    private String grdaid;
    private String zjlx;
    private String zjhm;
    private String xm;
    private String jtdaid;
    private String qyzt;
    private String qysj;
    private String jysj;
    private String qyysbm;
    private String qyysxm;
    private String jyysbm;
    private String jyysxm;
    private String qytdbh;
    private String qytdmc;
    private String xyksrq;
    private String xyjsrq;
    private String jyyy;
    private String jyyydm;
    private String jyyymc;
    private String jyyyqt;
    private String ddhm;

    /**
     * Maps the JSON key ServiceBags onto this lower-case field. Without the annotation Gson would
     * look for the key serviceBags and leave the list null.
     */
    @SerializedName("ServiceBags")
    private List<ServiceBagBean> serviceBags;

    /**
     * Reading writes back: a null lsh becomes the empty string here. After this call Gson writes
     * "lsh": "", whereas with default settings a null field would have been left out.
     */
    public String getLsh() {
        if (lsh == null) {
            lsh = "";
        }
        return lsh;
    }

    /**
     * Accepts null, and the next getLsh call turns it back into the empty string.
     */
    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getMpi() {
        if (mpi == null) {
            mpi = "";
        }
        return mpi;
    }

    public void setMpi(String mpi) {
        this.mpi = mpi;
    }

    public String getGrdaid() {
        if (grdaid == null) {
            grdaid = "";
        }
        return grdaid;
    }

    public void setGrdaid(String grdaid) {
        this.grdaid = grdaid;
    }

    public String getZjlx() {
        if (zjlx == null) {
            zjlx = "";
        }
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjhm() {
        if (zjhm == null) {
            zjhm = "";
        }
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getXm() {
        if (xm == null) {
            xm = "";
        }
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getJtdaid() {
        if (jtdaid == null) {
            jtdaid = "";
        }
        return jtdaid;
    }

    public void setJtdaid(String jtdaid) {
        this.jtdaid = jtdaid;
    }

    public String getQyzt() {
        if (qyzt == null) {
            qyzt = "";
        }
        return qyzt;
    }

    public void setQyzt(String qyzt) {
        this.qyzt = qyzt;
    }

    public String getQysj() {
        if (qysj == null) {
            qysj = "";
        }
        return qysj;
    }

    public void setQysj(String qysj) {
        this.qysj = qysj;
    }

    public String getJysj() {
        if (jysj == null) {
            jysj = "";
        }
        return jysj;
    }

    public void setJysj(String jysj) {
        this.jysj = jysj;
    }

    public String getQyysbm() {
        if (qyysbm == null) {
            qyysbm = "";
        }
        return qyysbm;
    }

    public void setQyysbm(String qyysbm) {
        this.qyysbm = qyysbm;
    }

    public String getQyysxm() {
        if (qyysxm == null) {
            qyysxm = "";
        }
        return qyysxm;
    }

    public void setQyysxm(String qyysxm) {
        this.qyysxm = qyysxm;
    }

    public String getQytdbh() {
        if (qytdbh == null) {
            qytdbh = "";
        }
        return qytdbh;
    }

    public void setQytdbh(String qytdbh) {
        this.qytdbh = qytdbh;
    }

    public String getQytdmc() {
        if (qytdmc == null) {
            qytdmc = "";
        }
        return qytdmc;
    }

    public void setQytdmc(String qytdmc) {
        this.qytdmc = qytdmc;
    }

    public String getXyksrq() {
        if (xyksrq == null) {
            xyksrq = "";
        }
        return xyksrq;
    }

    public void setXyksrq(String xyksrq) {
        this.xyksrq = xyksrq;
    }

    public String getXyjsrq() {
        if (xyjsrq == null) {
            xyjsrq = "";
        }
        return xyjsrq;
    }

    public void setXyjsrq(String xyjsrq) {
        this.xyjsrq = xyjsrq;
    }

    public String getJyysbm() {
        if (jyysbm == null) {
            jyysbm = "";
        }
        return jyysbm;
    }

    public void setJyysbm(String jyysbm) {
        this.jyysbm = jyysbm;
    }

    public String getJyysxm() {
        if (jyysxm == null) {
            jyysxm = "";
        }
        return jyysxm;
    }

    public void setJyysxm(String jyysxm) {
        this.jyysxm = jyysxm;
    }

    public String getJyyy() {
        if (jyyy == null) {
            jyyy = "";
        }
        return jyyy;
    }

    public void setJyyy(String jyyy) {
        this.jyyy = jyyy;
    }

    public String getJyyydm() {
        if (jyyydm == null) {
            jyyydm = "";
        }
        return jyyydm;
    }

    public void setJyyydm(String jyyydm) {
        this.jyyydm = jyyydm;
    }

    public String getJyyymc() {
        if (jyyymc == null) {
            jyyymc = "";
        }
        return jyyymc;
    }

    public void setJyyymc(String jyyymc) {
        this.jyyymc = jyyymc;
    }

    public String getJyyyqt() {
        if (jyyyqt == null) {
            jyyyqt = "";
        }
        return jyyyqt;
    }

    public void setJyyyqt(String jyyyqt) {
        this.jyyyqt = jyyyqt;
    }

    /**
     * This is the last of the lazily defaulted getters; getServiceBags below does not follow the
     * pattern.
     */
    public String getDdhm() {
        if (ddhm == null) {
            ddhm = "";
        }
        return ddhm;
    }

    public void setDdhm(String ddhm) {
        this.ddhm = ddhm;
    }

    /**
     * Unlike the string getters, this returns null when the JSON had no ServiceBags key and no
     * setter was called, so callers must check before iterating. It returns the stored list, not a
     * copy.
     */
    public List<ServiceBagBean> getServiceBags() {
        return serviceBags;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getServiceBags.
     */
    public void setServiceBags(List<ServiceBagBean> serviceBags) {
        this.serviceBags = serviceBags;
    }
}
