/*
 * Holds one form template as read from JSON (Id, Name, Type) plus two list-only fields that have
 * no @SerializedName and so bind to their plain field names; a reply without them leaves false and
 * 0.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 问诊表模板；group 与 formImageId 只在列表中使用（分组标题行、图标），服务端不返回
 */
public class MedicalFormData implements Serializable {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Type")
    private String type;

    /**
     * True marks a heading row rather than a form row.
     */
    private boolean group;
    private int formImageId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public int getFormImageId() {
        return formImageId;
    }
}
