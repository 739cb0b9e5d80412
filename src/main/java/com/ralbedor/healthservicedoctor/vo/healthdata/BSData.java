/*
 * One blood sugar reading read by Gson. The value is numeric, while the rank, source, time and
 * period are text.
 */
package com.ralbedor.healthservicedoctor.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 血糖数据
 */
public class BSData {
    /** 血糖值 mmol/L */
    @SerializedName("Bs")
    private double bs;
    /** 血糖等级 -2..2 */
    @SerializedName("BSRank")
    private String bsRank;
    /** 来源，"自测" 为手动录入 */
    @SerializedName("Source")
    private String source;
    /** 测量时间 yyyy-MM-dd HH:mm */
    @SerializedName("TestTime")
    private String testTime;
    /** 测量时段：空腹、餐后两小时、随机 */
    @SerializedName("TestSpan")
    private String testSpan;

    /**
     * A missing Bs key leaves 0.0, which looks the same as a real reading of zero.
     */
    public double getBs() {
        return bs;
    }

    /**
     * Rank is text here, unlike the int ranks in BOData.
     */
    public String getBSRank() {
        return bsRank;
    }

    public String getSource() {
        return source;
    }

    public String getTestTime() {
        return testTime;
    }

    public String getTestSpan() {
        return testSpan;
    }
}
