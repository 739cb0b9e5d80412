/*
 * Holds three version strings returned at sign-in: one for the dictionary, one for service groups
 * and one for service areas.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

public class ReturnSignIn {
    /**
     * Gson maps the capitalised keys DicVer, ServiceGroupsVer and ServiceAreasVer onto these
     * camel-case fields; a missing key leaves its field null.
     */
    @SerializedName(value = "DicVer")
    private String dicVer;
    @SerializedName(value = "ServiceGroupsVer")
    private String serviceGroupsVer;

    @SerializedName(value = "ServiceAreasVer")
    private String serviceAreasVer;

    public String getDicVer() {
        return dicVer;
    }

    public void setDicVer(String dicVer) {
        this.dicVer = dicVer;
    }

    public String getServiceGroupsVer() {
        return serviceGroupsVer;
    }

    public void setServiceGroupsVer(String serviceGroupsVer) {
        this.serviceGroupsVer = serviceGroupsVer;
    }

    public String getServiceAreasVer() {
        return serviceAreasVer;
    }

    public void setServiceAreasVer(String serviceAreasVer) {
        this.serviceAreasVer = serviceAreasVer;
    }
}
