/*
 * One heart sound reading read by Gson. It holds three findings, each as text with an int rank
 * listed in the same order.
 */
package com.ralbedor.healthservicedoctor.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 心音图谱数据
 */
public class NoiseData {
    /** 心率杂音 */
    @SerializedName("HeartRateNoise")
    private String heartRateNoise;
    /** 瓣膜杂音 */
    @SerializedName("ValveNoise")
    private String valveNoise;
    /** 冠脉杂音 */
    @SerializedName("CoronaryArteryNoise")
    private String coronaryArteryNoise;
    /** 心率杂音等级 */
    @SerializedName("Rank1")
    private int rank1;
    /** 瓣膜杂音等级 */
    @SerializedName("Rank2")
    private int rank2;
    /** 冠脉杂音等级 */
    @SerializedName("Rank3")
    private int rank3;
    /** 来源 */
    @SerializedName("DataSourse")
    private String dataSourse;
    /** 测量时间 */
    @SerializedName("TestTime")
    private String testTime;

    public String getHeartRateNoise() {
        return heartRateNoise;
    }

    public String getValveNoise() {
        return valveNoise;
    }

    public String getCoronaryArteryNoise() {
        return coronaryArteryNoise;
    }

    /**
     * Each rank is a primitive, so a missing key leaves 0 with no way to tell it from a sent 0.
     */
    public int getRank1() {
        return rank1;
    }

    public int getRank2() {
        return rank2;
    }

    public int getRank3() {
        return rank3;
    }

    /**
     * This uses the same DataSourse key spelling as HRData, BOData, RRData and TPData. Keep it,
     * since the annotation sets the server key.
     */
    public String getDataSourse() {
        return dataSourse;
    }

    public String getTestTime() {
        return testTime;
    }
}
