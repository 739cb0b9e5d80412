/*
 * Holds a Url, two root code strings and an IsOpenRoot flag. The fields have no access modifier,
 * so other classes in this package can reach them directly; IsOpenRoot defaults to false and is
 * read through isOpenRoot().
 */
package com.ralbedor.healthservicedoctor.vo;

public class MedicalServiceV2Bean {

    String Url;
    String BarCodeRoot;
    String MsgCodeRoot;
    boolean IsOpenRoot;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getBarCodeRoot() {
        return BarCodeRoot;
    }

    public void setBarCodeRoot(String BarCodeRoot) {
        this.BarCodeRoot = BarCodeRoot;
    }

    public String getMsgCodeRoot() {
        return MsgCodeRoot;
    }

    public void setMsgCodeRoot(String MsgCodeRoot) {
        this.MsgCodeRoot = MsgCodeRoot;
    }

    public boolean isOpenRoot() {
        return IsOpenRoot;
    }

    public void setOpenRoot(boolean OpenRoot) {
        IsOpenRoot = OpenRoot;
    }
}
