/*
 * A doctor with schedules, read-only and filled by Gson from the annotated keys. It can also carry
 * that doctor's schedule entries as LoadScheduleLHJKBean items.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 有排班的医生；Schedules 为按科室查医生（ListDeptDoctors）时带回的排班
 */
public class ScheduleLHJKDoctor {
    @SerializedName("DocPic")
    private String docPic;
    @SerializedName("DocName")
    private String docName;
    @SerializedName("DocTitle")
    private String docTitle;
    @SerializedName("SourceLevel")
    private String sourceLevel; // SPECIAL：专家
    @SerializedName("DocCode")
    private String docCode;
    @SerializedName("Schedules")
    private List<LoadScheduleLHJKBean> schedules;

    public String getDocPic() {
        return docPic;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public String getSourceLevel() {
        return sourceLevel;
    }

    public String getDocCode() {
        return docCode;
    }

    /**
     * This is null when the response had no Schedules key, so callers outside the department
     * listing must not assume a list.
     */
    public List<LoadScheduleLHJKBean> getSchedules() {
        return schedules;
    }
}
