/*
 * Callback for the result of loading treatment cards from the server; the result is passed as a
 * HandleResult.
 */
package com.ralbedor.healthservicedoctor.tcm;

import com.ralbedor.healthservicedoctor.comm.HandleResult;

/**
 * 从服务端取回就诊卡后回调
 */
public interface RemotTmCardRepositoryListener {
    void remotTmCardLoaded(HandleResult handleResult);
}
