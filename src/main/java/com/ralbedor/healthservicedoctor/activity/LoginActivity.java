/*
 * Collects a login name, a password and an organisation, then passes them to LoginManager. On
 * success it saves the three values in TinyDB and opens the main screen. The organisation field is
 * filled by a server lookup keyed on the login name, so the name has to be typed before the
 * organisation field is tapped. The saved name and organisation are filled in again on the next
 * start, so a returning user usually only types the password.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.AlgorithmUtil;
import com.ralbedor.healthservicedoctor.utils.LoginManager;
import com.ralbedor.healthservicedoctor.utils.TinyDB;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

import java.util.List;

import okhttp3.Call;

/**
 * 登录：登录名、密码与所属机构（按登录名从服务器取机构列表选择）
 */
public class LoginActivity extends BaseCompatActivity implements View.OnClickListener {

    private EditText et_login_name;
    private EditText et_password;
    private TextView tv_org;
    /**
     * Holds the values under the keys "userName", "password" and "orgName"; login() writes them
     * only after a successful login, and onCreate reads two of them back.
     */
    private TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_login_name = (EditText) findViewById(R.id.et_login_name);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_org = (TextView) findViewById(R.id.tv_org);
        tv_org.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);

        tinyDB = new TinyDB(this);
        // Both values come from the last successful login; the password is saved too but never
        // shown in the form.
        et_login_name.setText(tinyDB.getString("userName"));
        tv_org.setText(tinyDB.getString("orgName"));
        // 自动登录失败后被 LoginManager 带回这里
        if (getIntent().getBooleanExtra("isExitApplication", false)) {
            ToastUtil.showToast("登录已失效，请重新登录");
        }
    }

    @Override
    public void onClick(View v) {
        // The organisation row, the login button and the forgotten-password link share this one
        // listener, told apart by view id.
        switch (v.getId()) {
            case R.id.tv_org:
                loadOrgs();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
        }
    }

    /**
     * Asks the server which organisations the typed login name belongs to, then fills tv_org with
     * one of them: directly when exactly one comes back, or through a pick list when there are
     * several.
     */
    private void loadOrgs() {
        String loginName = et_login_name.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces also counts as empty and no request
        // is sent.
        if (loginName.equals("")) {
            ToastUtil.showToast("登录名不能为空");
            return;
        }
        RequestEntity<Object> requestEntity = new RequestEntity<>();
        // Authentication is switched off for this request because it is made before the user has
        // logged in.
        requestEntity.setAuthen(false);
        showProgressDialog("加载中", null, null);
        // The trimmed login name replaces the {docName} placeholder in the endpoint template.
        OkHttpUtils.get().url(Contants.APIURL.GET_ACCOUNTS_ORGLIST.getUrl().replace("{docName}", loginName))
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<String>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // The progress dialog is dismissed on both the error path and the response
                        // path, so it never stays on screen after the request ends.
                        dismissProgressDialog();
                        ToastUtil.showToast("网络异常，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<String>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (!response.isOK()) {
                            ToastUtil.showToast(response.getErrorMsg());
                            return;
                        }
                        final List<String> orgs = response.getRstData();
                        // Worked cases: null or [] only shows a toast and leaves tv_org unchanged;
                        // ["A"] sets "A" at once; ["A","B"] opens the pick list.
                        if (orgs == null || orgs.isEmpty()) {
                            ToastUtil.showToast("未找到该登录名所属的机构");
                        } else if (orgs.size() == 1) {
                            tv_org.setText(orgs.get(0));
                        } else {
                            new AlertDialog.Builder(LoginActivity.this)
                                    .setTitle(R.string.org_hint)
                                    .setItems(orgs.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // which is an index into the array built from this
                                            // same list, so orgs.get(which) is the item that was
                                            // tapped.
                                            tv_org.setText(orgs.get(which));
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /**
     * Checks the name, then the password, then the organisation; the first empty one shows its own
     * toast and stops the login, so only one problem is reported at a time.
     */
    private void login() {
        final String loginName = et_login_name.getText().toString().trim();
        String pwdStr = et_password.getText().toString().trim();
        final String orgName = tv_org.getText().toString().trim();
        if (loginName.equals("")) {
            ToastUtil.showToast("登录名不能为空");
            return;
        }
        if (pwdStr.equals("")) {
            ToastUtil.showToast("密码不能为空");
            return;
        }
        if (orgName.equals("")) {
            ToastUtil.showToast("请选择机构");
            return;
        }
        // 与找回密码、自动登录一致：只发送、保存密码的 SHA1
        final String password = AlgorithmUtil.SHA1(pwdStr);
        showProgressDialog("登录中", null, null);
        // The callback returns a result code and an object; when the code is not the success code,
        // the object is read as an error message.
        LoginManager.getInstance().login(loginName, password, orgName, new LoginManager.LoginCallback() {
            @Override
            public void callback(int code, Object object) {
                dismissProgressDialog();
                if (code == LoginManager.IM_LOGIN_CODE_SUCCESS) {
                    // Credentials are stored only on success, so a failed attempt keeps the values
                    // from the previous good login; finish() keeps Back from returning to this
                    // form.
                    tinyDB.putString("userName", loginName);
                    tinyDB.putString("password", password);
                    tinyDB.putString("orgName", orgName);
                    MainActivity.start(LoginActivity.this, null);
                    finish();
                } else if (!TextUtils.isEmpty((String) object)) {
                    ToastUtil.showToast((String) object);
                }
            }
        });
    }
}
