/*
 * One blood pressure reading read by Gson. Every value, the ranks included, arrives as text, so
 * callers must parse High, Low and the ranks themselves.
 */
package com.ralbedor.healthservicedoctor.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 血压数据
 */
public class BPData {
    /** 收缩压 */
    @SerializedName("High")
    private String high;
    /** 舒张压 */
    @SerializedName("Low")
    private String low;
    /** 心率，可为空 */
    @SerializedName("HeartRate")
    private String heartRate;
    /** 血压等级 -2..2，0 为正常 */
    @SerializedName("BPRank")
    private String bpRank;
    /** 心率等级 -2..2 */
    @SerializedName("HRRank")
    private String hrRank;
    /** 来源，"自测" 为手动录入 */
    @SerializedName("Source")
    private String source;
    /** 测量时间 yyyy-MM-dd HH:mm */
    @SerializedName("TestTime")
    private String testTime;

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    /**
     * Guard for null or empty text before parsing, since a reading can come without a heart rate.
     */
    public String getHeartRate() {
        return heartRate;
    }

    /**
     * Ranks are strings here but ints in BOData and HRData, so either compare "0" as text or parse
     * first.
     */
    public String getBPRank() {
        return bpRank;
    }

    public String getHRRank() {
        return hrRank;
    }

    public String getSource() {
        return source;
    }

    public String getTestTime() {
        return testTime;
    }
}
