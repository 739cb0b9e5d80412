/*
 * Describes one tile in a grid, which either shows a name with a local image resource or stands
 * for a contact whose avatar is loaded by IM account; there are no JSON annotations, so tiles are
 * built in code through the setters.
 */
package com.ralbedor.healthservicedoctor.vo;

/**
 * 界面上的一个功能模块或成员格子：名称加本地图片，或联系人头像
 */
public class ModuleData {
    private String name;
    private int imageResourceId;
    private long uId;// 成员格子对应联系人的 UId
    private String webImageId;// 成员格子按 IM 账号加载头像

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public long getUId() {
        return uId;
    }

    public void setUId(long uId) {
        this.uId = uId;
    }

    public String getWebImageId() {
        return webImageId;
    }

    public void setWebImageId(String webImageId) {
        this.webImageId = webImageId;
    }
}
