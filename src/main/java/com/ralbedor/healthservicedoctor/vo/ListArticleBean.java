/*
 * Represents one article as thirteen fields: id and class, title, author, image and link, digest,
 * publish state and time, click and push counts, body content and a tag list. Each getter returns
 * its field directly and each setter overwrites it without validation.
 */
package com.ralbedor.healthservicedoctor.vo;

import java.util.List;

public class ListArticleBean {

    private String Id;
    private String ClassId;
    private String Title;
    private String Author;
    private String ImageUrl;
    private String Digest;
    private String Url;
    /**
     * PublishTime is kept as a String, so no date parsing or format check happens here; comparing
     * or sorting times is left to the caller.
     */
    private String PublishTime;
    /**
     * Primitive fields fall back to defaults when unset: Published to false, Clicks and PushTimes
     * to 0, so an unset count looks the same as a real zero.
     */
    private boolean Published;
    private int Clicks;
    private int PushTimes;
    private String Content;
    /**
     * Null until setTags runs; setTags keeps the caller's list reference and getTags returns that
     * same list, so adding to it changes this bean.
     */
    private List<String> Tags;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getDigest() {
        return Digest;
    }

    public void setDigest(String Digest) {
        this.Digest = Digest;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String PublishTime) {
        this.PublishTime = PublishTime;
    }

    public boolean isPublished() {
        return Published;
    }

    public void setPublished(boolean Published) {
        this.Published = Published;
    }

    public int getClicks() {
        return Clicks;
    }

    public void setClicks(int Clicks) {
        this.Clicks = Clicks;
    }

    public int getPushTimes() {
        return PushTimes;
    }

    public void setPushTimes(int PushTimes) {
        this.PushTimes = PushTimes;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }

}
