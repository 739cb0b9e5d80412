/*
 * Password reset screen. The get-code button starts a countdown on itself and requests a captcha
 * for the entered phone. The modify button validates the three fields, hashes the password with
 * SHA-1 and posts the reset. On success a Handler waits 1.5 seconds and then finishes the screen,
 * and the toolbar back icon finishes it at once.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.AlgorithmUtil;
import com.ralbedor.healthservicedoctor.utils.CommonRequestUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.Validator;
import com.ralbedor.healthservicedoctor.vo.RegisterData;
import com.ralbedor.healthservicedoctor.widget.MyCountTimer;

import okhttp3.Call;

public class FindPwdActivity extends BaseCompatActivity implements View.OnClickListener {


    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.btn_getcode)
    Button btn_getcode;
    @BindView(R.id.btn_Modify)
    Button btn_Modify;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why this call comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        toolbarTitle.setText(R.string.find_pwd_title);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedirectToLoginActivity();
            }
        });
    }


    @OnClick({R.id.btn_getcode, R.id.btn_Modify})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_getcode:
                // Each tap creates and starts a new countdown on the button before the captcha
                // request is sent.
                MyCountTimer timer = new MyCountTimer(btn_getcode, -1, -1);
                timer.start();
                processCaptcha();
                break;
            case R.id.btn_Modify:
                processModify();
                break;

        }
    }

    private void processCaptcha() {
        String phoneNumStr = et_phone.getText().toString().trim();
        CommonRequestUtil.RequestCaptcha(phoneNumStr);
    }

    private void processModify() {
        String phoneNumStr = et_phone.getText().toString().trim();
        String pwdStr = et_pwd.getText().toString().trim();
        String captCode = et_verification_code.getText().toString().trim();
        // Checks run in order: empty phone, empty password, empty code, then phone format, and
        // only the first failure is shown. For example, an empty phone and an empty code toast
        // only the phone message.
        if (phoneNumStr.equals("")) {
            ToastUtil.showToast("手机号码不能为空");
            return;
        }

        if (pwdStr.equals("")) {
            ToastUtil.showToast("密码不能为空");
            return;
        }

        if (captCode.equals("")) {
            ToastUtil.showToast("验证码不能为空");
            return;
        }

        if (!Validator.isMobile(phoneNumStr)) {
            ToastUtil.showToast("手机号码格式不正确");
            return;
        }

        // Only the SHA-1 hash of the trimmed password leaves the device.
        String pwd = AlgorithmUtil.SHA1(pwdStr);
        // The literal prefix "86" is joined to the trimmed number, so the server receives "86"
        // followed by the digits typed.
        makeChangePassword("86"+phoneNumStr, pwd, captCode);
    }

    private void makeChangePassword(String phoneNum, String pwd, String captCode) {

        showProgressDialog("处理中", null, null);
        // Reuses the registration payload; name, pin and region are sent empty, and only mobile,
        // password and captcha carry values.
        RegisterData registerData = new RegisterData();
        registerData.setName("");
        registerData.setMobile(phoneNum);
        registerData.setPin("");
        registerData.setRegion("");
        registerData.setPassword(pwd);
        registerData.setCaptcha(captCode);
        RequestEntity requestEntity = new RequestEntity();
        // Sent with authentication off, unlike the signing requests.
        requestEntity.setAuthen(false);
        requestEntity.setReqData(registerData);
        OkHttpUtils.postString().url(Contants.APIURL.SET_PASSWORD.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build().execute(new JsonCallBack<ResponseEntity<String>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    // Queues a message with what = -1 to be delivered after 1500 ms; handleMessage
                    // then finishes the screen.
                    handler.sendMessageDelayed(handler.obtainMessage(-1), 1500);
                } else {
                    ToastUtil.showToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Created with the thread's default looper during construction, and it treats every message
     * the same way, as a redirect.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RedirectToLoginActivity();
            // Drops any further queued -1 messages, such as one from a second successful submit,
            // so no second redirect is handled.
            handler.removeMessages(-1);
        }
    };

    /**
     * Only finishes this activity; both the toolbar navigation and the delayed Handler message end
     * here.
     */
    private void RedirectToLoginActivity() {
        finish();
    }
}
