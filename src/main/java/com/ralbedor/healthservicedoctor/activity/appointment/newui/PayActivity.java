/*
 * Shows the fee details of an appointment and drives its payment. The pay button sends the pay
 * apply parameters; on success the signed result is stored and a web view screen opens the WeChat
 * H5 payment URL together with a query action holding the order id. When a result comes back under
 * REQUEST_CODE_PAY with RESULT_OK, the query parameters it carries and the stored signed result go
 * to AppointPayMethods to look up the payment outcome.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.newui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.WebviewForAppointActivity;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.httpservice.AppointService;
import com.ralbedor.healthservicedoctor.methods.AppointPayMethods;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentLHJKParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PayApplyParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PayQueryParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PaySignResult;
import com.ralbedor.healthservicedoctor.webaction.WeiXinH5PayAction;

import okhttp3.Call;

/**
 * 支付预约挂号费：申请支付后在网页中打开微信 H5 支付页面，页面结束后查询支付结果。
 */
public class PayActivity extends BaseCompatActivity {

    /**
     * Read from the "data" extra; it is the body of the apply request and the source of the order
     * id for the later query.
     */
    private PayApplyParam payApplyParam;
    /**
     * Set only after a successful apply, and passed on in onActivityResult, so it is null until
     * one apply succeeds in this instance.
     */
    private PaySignResult paySignResult;

    /**
     * Both parameters travel as serializable extras, "data" and "data2", which onCreate reads back
     * by cast.
     */
    public static void startActivity(Activity activity, PayApplyParam payApplyParam, AppointmentLHJKParam appointParam) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("data", payApplyParam);
        intent.putExtra("data2", appointParam);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("支付挂号费");

        payApplyParam = (PayApplyParam) getIntent().getSerializableExtra("data");
        // Used only to fill the labels below and not kept in a field.
        AppointmentLHJKParam appointParam = (AppointmentLHJKParam) getIntent().getSerializableExtra("data2");
        ((TextView) findViewById(R.id.tv_hospital)).setText(appointParam.getOrgName());
        ((TextView) findViewById(R.id.tv_department)).setText(appointParam.getDeptName());
        ((TextView) findViewById(R.id.tv_appointmentNumber)).setText(appointParam.getAppointmentCode());
        TextView tvPatient = (TextView) findViewById(R.id.tv_patient);
        // 从预约记录进入时没有就诊人
        if (TextUtils.isEmpty(appointParam.getPatientName())) {
            // An empty or null patient name hides the whole patient row rather than showing a
            // blank value.
            findViewById(R.id.llty_patient).setVisibility(View.GONE);
        } else {
            tvPatient.setText(appointParam.getPatientName());
        }
        ((TextView) findViewById(R.id.tv_amount)).setText(appointParam.getMedicalFee() + "元");

        Button btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap sends a fresh apply request with the same parameters.
                processPayApply();
            }
        });
    }

    /**
     * 申请支付，成功后打开支付页面
     */
    private void processPayApply() {
        // The progress dialog is dismissed in both callbacks before anything else happens.
        showProgressDialog("处理中", null, null);
        AppointService.payApply(payApplyParam).execute(new JsonCallBack<ResponseEntity<PaySignResult>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请您稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<PaySignResult> response, RequestCall requestCall) {
                dismissProgressDialog();
                // A failed apply only shows the server message; no payment page opens and
                // paySignResult keeps its earlier value.
                if (!response.isOK()) {
                    ToastUtil.showLongToast(response.getErrorMsg());
                    return;
                }
                // Stored before the page opens because onActivityResult needs it after the page
                // returns.
                paySignResult = response.getRstData();
                PayQueryParam payQueryParam = new PayQueryParam();
                // The query carries only the order id taken from the apply parameters.
                payQueryParam.setOrderId(payApplyParam.getOrderId());
                WeiXinH5PayAction payAction = new WeiXinH5PayAction();
                payAction.setPayQueryParam(payQueryParam);
                // Page URL and referer come from the WeChat part of the result, and the callback
                // URL from its top level.
                WebviewForAppointActivity.start(PayActivity.this, paySignResult.getWxPayRS().getWebURL(),
                        paySignResult.getCallbackUrl(), payAction, false, paySignResult.getWxPayRS().getReferer());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页面结束：查询支付结果（未支付完时可继续支付）
        if (requestCode == WebviewForAppointActivity.REQUEST_CODE_PAY && resultCode == RESULT_OK) {
            // The page returns the query parameters under "data"; this read assumes data is
            // present with RESULT_OK.
            PayQueryParam payQueryParam = (PayQueryParam) data.getSerializableExtra("data");
            new AppointPayMethods(this, payQueryParam, paySignResult).payQuery();
        }
    }
}
