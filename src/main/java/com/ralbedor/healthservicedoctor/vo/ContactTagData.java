/*
 * A tag that groups residents, mapped from Sid, Doc_ID, Tag_NAME and U_IDS. Here doc_ID can only
 * be written and sid can only be read.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人标签：标签名与其成员（居民 UId）
 */
public class ContactTagData {
    @SerializedName("Sid")
    private String sid;
    @SerializedName("Doc_ID")
    private String doc_ID;
    @SerializedName("Tag_NAME")
    private String tag_NAME;
    /**
     * Member ids are strings. The list starts empty, so getU_IDS is non-null when the JSON has no
     * U_IDS key, and with no setter the members change only through the returned list.
     */
    @SerializedName("U_IDS")
    private List<String> u_IDS = new ArrayList<>();

    public String getSid() {
        return sid;
    }

    public void setDoc_ID(String doc_ID) {
        this.doc_ID = doc_ID;
    }

    public String getTag_NAME() {
        return tag_NAME;
    }

    public void setTag_NAME(String tag_NAME) {
        this.tag_NAME = tag_NAME;
    }

    public List<String> getU_IDS() {
        return u_IDS;
    }
}
