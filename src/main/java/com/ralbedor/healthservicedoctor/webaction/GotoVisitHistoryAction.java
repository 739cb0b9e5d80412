/*
 * Web action that reports RESULT_OK to the calling screen and closes the web activity. The result
 * is set before finish because a result set after finishing is not delivered to the caller.
 */
package com.ralbedor.healthservicedoctor.webaction;

import android.app.Activity;

import com.ralbedor.healthservicedoctor.activity.WebViewActivity;

/**
 * 网页动作：随访表单页返回（?act=goback）时关闭网页，回到随访历史（RESULT_OK，历史页据此刷新）
 */
public class GotoVisitHistoryAction implements WebViewActivity.WebAction {

    @Override
    public void execute(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
