/*
 * One blood oxygen reading, filled by Gson from the annotated keys and read through getters only.
 */
package com.ralbedor.healthservicedoctor.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 血氧数据
 */
public class BOData {
    /** 血氧饱和度 */
    @SerializedName("BloodOxygenValue")
    private String bloodOxygenValue;
    /** 等级 -2..2 */
    @SerializedName("Rank")
    private int rank;
    /** 来源 */
    @SerializedName("DataSourse")
    private String dataSourse;
    /** 测量时间 */
    @SerializedName("TestTime")
    private String testTime;

    public String getBloodOxygenValue() {
        return bloodOxygenValue;
    }

    /**
     * Rank is a primitive int, so a missing Rank reads as 0 and cannot be told apart from a sent
     * 0.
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
