/*
 * One named group of name/value items, mapped from the Name and Items keys. The outer class and
 * ChildItem are both Serializable, so a whole group can pass through Java serialization.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 基础档案的一个分类（一个标签页）及其各项
 */
public class BaseDocumentData implements Serializable {
    @SerializedName("Name")
    private String name;
    @SerializedName("Items")
    private ArrayList<ChildItem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ChildItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ChildItem> items) {
        this.items = items;
    }

    /**
     * 档案中的一项：名称与取值
     */
    public static class ChildItem implements Serializable {
        @SerializedName("Name")
        private String name;
        @SerializedName("Value")
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
