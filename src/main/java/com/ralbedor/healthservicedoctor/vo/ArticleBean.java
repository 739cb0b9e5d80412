/*
 * Read-only data filled by Gson from the Id and Name keys. A field stays null when its key is
 * missing.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 健康教育文章分类（主分类或子分类）
 */
public class ArticleBean {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
