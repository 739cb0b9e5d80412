/*
 * One breathing rate reading read by Gson, with the rate as text and the rank as an int.
 */
package com.ralbedor.healthservicedoctor.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 呼吸频率数据
 */
public class RRData {
    /** 呼吸频率 */
    @SerializedName("BreathRate")
    private String breathRate;
    /** 等级 -2..2 */
    @SerializedName("Rank")
    private int rank;
    /** 来源 */
    @SerializedName("DataSourse")
    private String dataSourse;
    /** 测量时间 */
    @SerializedName("TestTime")
    private String testTime;

    public String getBreathRate() {
        return breathRate;
    }

    /**
     * A missing Rank key reads as 0, which cannot be told apart from a sent 0.
     */
    public int getRank() {
        return rank;
    }

    public String getDataSourse() {
        return dataSourse;
    }

    public String getTestTime() {
        return testTime;
    }
}
