/*
 * Holds one service item chosen in a sign-up submission as three string ids. Gson reads and writes
 * them under the JSON keys PackageId, BagId and ItemId, and the accessors only store and return
 * them.
 */
package com.ralbedor.healthservicedoctor.vo.signservice;

import com.google.gson.annotations.SerializedName;

/**
 * 提交签约时选中的一个服务项（所属套餐、服务包）
 */
public class HSESubmitSignServicePackage {
    @SerializedName("PackageId")
    private String packageId;
    @SerializedName("BagId")
    private String bagId;
    @SerializedName("ItemId")
    private String itemId;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getBagId() {
        return bagId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
