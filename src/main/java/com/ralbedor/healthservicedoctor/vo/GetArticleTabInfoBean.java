/*
 * Tab name and description mapped from TabName and Description, with plain getters and setters and
 * no validation. Either value may be null when its key is missing.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 文章页签信息
 */
public class GetArticleTabInfoBean {
    @SerializedName("TabName")
    private String tabName;
    @SerializedName("Description")
    private String description;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
