/*
 * Read-only view of one booking time slot as returned by the server, filled by Gson from the
 * annotated keys.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

/**
 * 号源时段（新版预约）
 */
public class ListScheduleSubBeans {
    /**
     * This time includes seconds, unlike the start time in TimeLHJKPeriod, so the two slot types
     * need different parse patterns.
     */
    @SerializedName("StartTime")
    private String startTime; // yyyy-MM-dd HH:mm:ss
    @SerializedName("EndTime")
    private String endTime;
    @SerializedName("LeftCnt")
    private int leftCnt; // 剩余号数
    @SerializedName("SourceCode")
    private String sourceCode;
    @SerializedName("SourceNum")
    private String sourceNum;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getLeftCnt() {
        return leftCnt;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getSourceNum() {
        return sourceNum;
    }
}
