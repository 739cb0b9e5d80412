/*
 * Chat quick-reply entry mapped to Title and Content. The title can be set but has no getter,
 * while the content can be read and written.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 聊天常用语
 */
public class CommonWords implements Serializable {
    @SerializedName("Title")
    private String title;
    @SerializedName("Content")
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
