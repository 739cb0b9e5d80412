/*
 * Runs SystemUtils.initUUID off the main thread and, when it returns true, signs in through
 * LocalCacheManager.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.os.AsyncTask;

import com.ralbedor.healthservicedoctor.activity.MyApplication;

public class InitUuidTask extends AsyncTask<Object, Integer, Boolean> {
    @Override
    protected Boolean doInBackground(Object... arg0) {
        return SystemUtils.initUUID(MyApplication.newInstance());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A false result skips sign-in without any notice.
        if(result)
        //UUID初始化成功，开始登录
        LocalCacheManager.getInstance().SignIn(MyApplication.newInstance());
    }
}
