/*
 * Holds one symptom entry whose id and four string fields map to upper-case JSON keys. The dur and
 * unit fields are a split form of duration that is kept only in memory. setDuration fills them at
 * once, but Gson fills duration directly by reflection, so parseDuration must be called afterwards
 * to get them.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

public class SymptomData {

    @SerializedName("S_ID")
    private long sid = 0;

    @SerializedName("SYMPTOM")
    private String symptom = null;

    @SerializedName("COMPLICATION")
    private String complication = null;

    @SerializedName("HISTORY")
    private String history = null;

    @SerializedName("DURATION")
    private String duration = null;

    /**
     * transient keeps dur and unit out of Gson output, so edits made through setDur or setUnit
     * reach JSON only if duration is rebuilt from them.
     */
    private transient String dur = null;
    private transient String unit = null;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        this.complication = complication;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;

        if (duration != null) {
            // The pattern matches a single whitespace character, so "3 天" gives dur "3" and unit
            // "天". "3  天" splits into three parts and leaves dur and unit as they were rather than
            // clearing them.
            String[] arr = duration.split("\\s");
            if (arr.length == 2) {
                this.dur = arr[0];
                this.unit = arr[1];
            }
        }
    }

    public void parseDuration() {
        if (duration != null) {
            String[] arr = duration.split("\\s");
            if (arr.length == 2) {
                this.dur = arr[0];
                this.unit = arr[1];
            }
        }
    }

    public String getDur() {
        return dur;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * A null unit makes equalsIgnoreCase return false, so this stays false until duration has been
     * split or unit set.
     */
    public boolean isDayUnit() {
        if ("天".equalsIgnoreCase(unit)) {
            return true;
        }
        return false;
    }
}
