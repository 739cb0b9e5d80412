/*
 * Describes one record by an Id, a Name and five code-and-name pairs running from street up to
 * province. It implements Serializable, so instances can go through Java object serialization, and
 * all ten fields are Strings. Every accessor stores or returns its field as is, except getName,
 * which never returns null.
 */
package com.ralbedor.healthservicedoctor.vo;

import java.io.Serializable;

public class GuidHospitalBean implements Serializable {

    private String Id;
    private String Name;
    private String StreetCode;
    private String StreetName;
    private String RegionCode;
    private String RegionName;
    private String CityCode;
    private String CityName;
    private String ProvinceCode;
    private String ProvinceName;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        // Replaces a null Name with the empty string and keeps it in the field, so the first call
        // changes the object's state; a later setName(null) makes the field null again until the
        // next getName call. Callers can compare or print the result without a null check.
        if (Name == null) {
            Name = "";
        }
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getStreetCode() {
        return StreetCode;
    }

    public void setStreetCode(String StreetCode) {
        this.StreetCode = StreetCode;
    }

    public String getStreetName() {
        return StreetName;
    }

    public void setStreetName(String StreetName) {
        this.StreetName = StreetName;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String RegionCode) {
        this.RegionCode = RegionCode;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String RegionName) {
        this.RegionName = RegionName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String ProvinceCode) {
        this.ProvinceCode = ProvinceCode;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }
}
