package com.ralbedor.healthservicedoctor.utils;

import android.content.Context;

/**
 * 就诊卡管理
 */
public class TmCardManager {
    private static final TmCardManager instance = new TmCardManager();
    private Context context;

    private TmCardManager() {
    }

    public static TmCardManager getInstance() {
        return instance;
    }

    /**
     * 登录后调用
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
