/*
 * Holds one string in a single process-wide slot: the eagerly created singleton keeps whatever was
 * last set until it is replaced, and returns null before the first set.
 */
package com.ralbedor.healthservicedoctor.utils;

/**
 * 界面间传递较大的字符串（如签名图片），避免放进 Intent
 */
public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();

    private String data;

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
