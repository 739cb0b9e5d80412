/*
 * One bookable time slot as read by Gson. Status and LeftCnt are primitive ints, so a missing key
 * reads as 0.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

/**
 * 号源时段
 */
public class TimeLHJKPeriod {
    /**
     * This time has no seconds, and the date part may be absent, so parse by length or pattern
     * rather than assuming a single format.
     */
    @SerializedName("StartTime")
    private String startTime; // 可能带日期：yyyy-MM-dd HH:mm
    @SerializedName("SourceNum")
    private String sourceNum;
    @SerializedName("SourceCode")
    private String sourceCode;
    @SerializedName("Status")
    private int status; // 1 可预约
    @SerializedName("LeftCnt")
    private int leftCnt; // 剩余号数

    public String getStartTime() {
        return startTime;
    }

    public String getSourceNum() {
        return sourceNum;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public int getStatus() {
        return status;
    }

    public int getLeftCnt() {
        return leftCnt;
    }
}
