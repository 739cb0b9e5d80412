/*
 * One heart rate reading read by Gson, with the rate as text and the rank as an int.
 */
package com.ralbedor.healthservicedoctor.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 心率数据
 */
public class HRData {
    /** 心率 */
    @SerializedName("HeartRate")
    private String heartRate;
    /** 等级 -2..2 */
    @SerializedName("Rank")
    private int rank;
    /** 来源，"自测" 为手动录入 */
    @SerializedName("DataSourse")
    private String dataSourse;
    /** 测量时间 */
    @SerializedName("TestTime")
    private String testTime;

    public String getHeartRate() {
        return heartRate;
    }

    public int getRank() {
        return rank;
    }

    /**
     * The JSON key is spelled DataSourse. The annotation, not the field name, fixes that key, so
     * keep this spelling when renaming.
     */
    public String getDataSourse() {
        return dataSourse;
    }

    public String getTestTime() {
        return testTime;
    }
}
