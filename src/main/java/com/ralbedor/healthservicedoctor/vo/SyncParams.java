/*
 * Request body that names one sync kind under the JSON key SyncType. The three constants are the
 * values this class offers for it, and syncType is null until set.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

public class SyncParams {

    public static final String SYNC_CONTACTS = "sync_contacts";
    public static final String SYNC_EHD_AUTH = "sync_ehd_auth";
    public static final String SYNC_USER_INFO = "sync_user_info";

    @SerializedName("SyncType")
    private String syncType = null;

    public String getSyncType() {
        return syncType;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }
}
