/*
 * Carries only the display name of one choice in a wheel picker, read from the JSON key Name.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 滚轮单选窗口中的一项
 */
public class SingleChooseWheelData {
    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
