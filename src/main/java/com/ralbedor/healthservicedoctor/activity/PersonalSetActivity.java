/*
 * Settings screen whose only action is logout. logout() tells the server and then calls
 * logoutLocally on both error and response, so the device logs out whatever the server replies.
 * logoutLocally ends the IM login, clears the UserSession token and user info, removes the saved
 * password, and restarts LoginActivity in a fresh task.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.TinyDB;

import okhttp3.Call;

/**
 * 设置：退出登录
 */
public class PersonalSetActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_set);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("设置");
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * 通知服务器退出；无论结果如何，本机都退出登录
     */
    private void logout() {
        showProgressDialog("退出中", null, null);
        // Headers come from a default RequestEntity; unlike the organisation lookup in
        // LoginActivity, authentication is not switched off here.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.postString()
                .url(Contants.APIURL.LOGOUT.getUrl())
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        logoutLocally();
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // The response body is not inspected; any reply leads to local logout.
                        logoutLocally();
                    }
                });
    }

    /**
     * 退出云信、清除会话与保存的密码，回到登录界面
     */
    private void logoutLocally() {
        NIMClient.getService(AuthService.class).logout();
        UserSession.getInstance().setToken(null);
        UserSession.getInstance().setUserInfo(null);
        LogoutHelper.logout();
        // Only the password is removed; userName and orgName remain, so LoginActivity fills those
        // fields in again.
        new TinyDB(this).remove("password");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to screens from the logged-in session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
