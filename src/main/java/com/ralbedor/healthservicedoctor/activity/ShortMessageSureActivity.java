/*
 * Checks an SMS code, sent to the phone kept in a contact's health record, before opening that
 * contact's medical-service page. The launching Intent carries the contact and the result of an
 * earlier code-sending step. That result supplies the masked phone shown here and the
 * authorisation serial number sent back with the code. Only a successful verify POST triggers a
 * second GET, which returns a link; the link opens in WebViewActivity and then this screen
 * finishes. The two requests run strictly one after the other, each with its own progress dialog.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.SendUHIDSMSCodeBean;
import com.ralbedor.healthservicedoctor.vo.VerifySMSCodeParams;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import okhttp3.Call;

public class ShortMessageSureActivity extends BaseCompatActivity {

    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_shortmessage)
    ClearEditText etShortmessage;
    @BindView(R.id.btn_shortmessage_sure)
    Button btnShortmessageSure;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Both fields are filled in parseIntent and stay null if the matching extras are absent.
     */
    ContactData contactData;
    SendUHIDSMSCodeBean sendUHIDSMSCodeBean;

    /**
     * The keys "data" and "data2" must match the ones parseIntent reads. FLAG_ACTIVITY_SINGLE_TOP
     * makes a launch reuse this screen if it is already on top of the task, instead of stacking a
     * second copy.
     */
    public static void start(Context context, ContactData contactData, SendUHIDSMSCodeBean sendUHIDSMSCodeBean) {
        Intent intent = new Intent();
        intent.setClass(context, ShortMessageSureActivity.class);
        intent.putExtra("data",contactData);
        intent.putExtra("data2", sendUHIDSMSCodeBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_message_sure);
        ButterKnife.bind(this);
        toolbarTitle.setText("短信验证码");

        // parseIntent runs before the click listener is set, so both fields are filled before any
        // tap can read them.
        parseIntent();

        btnShortmessageSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is caught locally and no request is sent. The text is not trimmed,
                // so input made only of spaces passes this check.
                if(etShortmessage.getText().toString().equals("")){
                    ToastUtil.showShortToast("请输入验证码");
                    return;
                }
                // The serial number from the earlier send step is required for the verify call; an
                // empty one stops here with a message.
                if (sendUHIDSMSCodeBean.getAuthSN().equals("")) {
                    ToastUtil.showShortToast("获取授权流水号失败");
                    return;
                }
                verifySMSCode(sendUHIDSMSCodeBean.getAuthSN(),etShortmessage.getText().toString());
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            contactData = (ContactData) intent.getSerializableExtra("data");
            sendUHIDSMSCodeBean = (SendUHIDSMSCodeBean) intent.getSerializableExtra("data2");
            // The info and phone rows are filled only when a contact is present; otherwise they
            // keep the layout's text.
            if (contactData != null) {
                String info = "短信验证码会发送到用户 " + contactData.getName() + " 在健康档案预留的手机号中";
                tvInfo.setText(info);
                // The number shown comes from the send step's result, not from the contact.
                String phone = IdcardUtils.makeMobilePasswordFor4(sendUHIDSMSCodeBean.getMobile()); // 手机号中间打码做脱敏处理
                tvPhone.setText(phone);
            }
        }
    }

    /**
     * 验证短信验证码
     * @param authSN 授权流水号
     * @param smsCode 短信校验码
     */
    private void verifySMSCode(String authSN, String smsCode) {
        // This dialog comes from the base class and is closed in both callbacks before anything
        // else happens.
        showProgressDialog("处理中", null, null);
        VerifySMSCodeParams verifySMSCodeParams = new VerifySMSCodeParams();
        verifySMSCodeParams.setAuthSN(authSN);
        verifySMSCodeParams.setSMSCode(smsCode);
        RequestEntity<VerifySMSCodeParams> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(true);
        // The code and serial travel as the request data of a RequestEntity, whose header and body
        // feed the POST.
        requestEntity.setReqData(verifySMSCodeParams);
        OkHttpUtils.postString().url(Contants.APIURL.POST_VERIFYSMSCODE.getUrl()).headers(requestEntity.getHeader()).content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall call) {
                        dismissProgressDialog();
                        // Only an OK reply moves on to the link request. Any other reply shows the
                        // server's error message and leaves the screen open for another attempt.
                        if (response.isOK()) {
                            makeHealthDocmentRquest(contactData);
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 生成健康档案链接
     * @param contactData 联系人
     */
    private void makeHealthDocmentRquest(ContactData contactData) {
        // This step shows its progress dialog through DialogMaker, so both of its callbacks also
        // dismiss through DialogMaker.
        DialogMaker.showProgressDialog(this, "处理中", false);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        // The user is passed as a query parameter appended as is; for example, a UId of 1024 gives
        // the API URL followed by ?UserID=1024.
        String url = Contants.APIURL.GET_DATAS_MEDICALSERVICE.getUrl() + "?" + "UserID=" + contactData.getUId();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall call) {
                DialogMaker.dismissProgressDialog();
                if (response.isOK()) {
                    // On success, rstData is used as the page URL and the title becomes 医疗服务
                    // followed by the contact's name in parentheses. finish then removes this
                    // screen, so going Back from the web page skips code entry.
                    String url = response.getRstData();
                    String title = "医疗服务" + "(" + contactData.getName() + ")";
                    WebViewActivity.start(ShortMessageSureActivity.this, title, url, contactData.getIM_ID());
                    finish();
                } else {
                    // On failure the screen stays open, and a fixed message is shown instead of
                    // the reply's own error text.
                    ToastUtil.showToast("数据异常，请稍后尝试");
                }
            }
        });
    }
}
