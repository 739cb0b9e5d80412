/*
 * Plain holder for one display item: an integer item type, two image resource ids and four text
 * strings, each with a getter and setter that store the value without checks.
 */
package com.ralbedor.healthservicedoctor.bean;

public class DataBean {
    /**
     * Defaults to 0 until setItemType is called.
     */
    private int itemType;
    /**
     * Both image ids are ints that stay 0 when never set.
     */
    private int titleImageId;
    private int subtTitleImageId;
    private String timeTip;//刚刚 等
    private String txtTitle;
    private String txtSubTitle;
    private String txtContent;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTitleImageId() {
        return titleImageId;
    }

    public void setTitleImageId(int titleImageId) {
        this.titleImageId = titleImageId;
    }

    public int getSubtTitleImageId() {
        return subtTitleImageId;
    }

    public void setSubtTitleImageId(int subtTitleImageId) {
        this.subtTitleImageId = subtTitleImageId;
    }

    public String getTimeTip() {
        return timeTip;
    }

    public void setTimeTip(String timeTip) {
        this.timeTip = timeTip;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public String getTxtSubTitle() {
        return txtSubTitle;
    }

    public void setTxtSubTitle(String txtSubTitle) {
        this.txtSubTitle = txtSubTitle;
    }

    public String getTxtContent() {
        return txtContent;
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
    }
}
