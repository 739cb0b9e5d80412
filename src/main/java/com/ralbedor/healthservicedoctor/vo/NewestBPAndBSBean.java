/*
 * Holds two lists, BPList of BPData and BSList of BSData; both stay null until their setters run,
 * and the getters return the same list references the setters received.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;

import java.util.List;

/**
 * 血压血糖实体
 */

public class NewestBPAndBSBean {

    private List<BPData> BPList;
    private List<BSData> BSList;

    public List<BSData> getBSList() {
        return BSList;
    }

    public void setBSList(List<BSData> BSList) {
        this.BSList = BSList;
    }

    public List<BPData> getBPList() {
        return BPList;
    }

    public void setBPList(List<BPData> BPList) {
        this.BPList = BPList;
    }
}
