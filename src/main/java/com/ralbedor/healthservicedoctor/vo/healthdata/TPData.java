/*
 * One body temperature reading read by Gson. The temperature is text that callers must parse, and
 * the rank is an int.
 */
package com.ralbedor.healthservicedoctor.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 体温数据
 */
public class TPData {
    /** 体温 */
    @SerializedName("TempValue")
    private String tempValue;
    /** 等级 -2..2 */
    @SerializedName("Rank")
    private int rank;
    /** 来源 */
    @SerializedName("DataSourse")
    private String dataSourse;
    /** 测量时间 */
    @SerializedName("TestTime")
    private String testTime;

    public String getTempValue() {
        return tempValue;
    }

    /**
     * A missing Rank key reads as 0, as in RRData.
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
