/*
 * Callback invoked once a card add, edit or delete sent to the server finishes, with its
 * HandleResult.
 */
package com.ralbedor.healthservicedoctor.tcm;

import com.ralbedor.healthservicedoctor.comm.HandleResult;

/**
 * 就诊卡的增删改提交到服务端后回调
 */
public interface UpdateTmCardRepositoryListener {
    void updateTmCardFinished(HandleResult handleResult);
}
