/*
 * A selectable crowd tag. Name and enable come from the server, while check records the local
 * selection.
 */
package com.ralbedor.healthservicedoctor.vo.record;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 人群标签（如 高血压、老年人）
 */
public class CrowdCategory implements Serializable {
    @SerializedName("Name")
    private String name;
    @SerializedName("Enable")
    private boolean enable;// 不可选的标签置灰
    // 以下为客户端字段：选择窗口中是否选中
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * check has no annotation, so Gson still reads and writes it under the key check. It is not
     * transient, so Java serialization keeps it too.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
