/*
 * Shows a chest-pain first-aid record in a WebView and lets the doctor report the patient to the
 * chest pain center. start() packs the record and the report parameter into the Intent. onCreate
 * reads them back, loads the record's URL and wires the submit button to submitToCPC, which posts
 * the stored parameter and reports the outcome by toast. Back presses step through WebView history
 * before closing, and the WebView is destroyed with the activity.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.DoctorAIDRecord;
import com.ralbedor.healthservicedoctor.vo.DoctorAidCPCParam;

import okhttp3.Call;

/**
 * 胸痛急救：显示急救记录页面，可将病人上报胸痛中心（120）
 */
public class WebViewChestActivity extends BaseCompatActivity {

    /**
     * Intent extra keys shared by start() and onCreate; both objects travel as Serializable
     * extras.
     */
    private static final String EXTRA_RECORD = "record";
    private static final String EXTRA_CPC_PARAM = "cpc_param";

    private WebView webView;
    /**
     * Kept from the launching Intent so the submit button can post it later without reading the
     * extras again.
     */
    private DoctorAidCPCParam cpcParam;

    public static void start(Context context, DoctorAIDRecord record, DoctorAidCPCParam cpcParam) {
        Intent intent = new Intent(context, WebViewChestActivity.class);
        intent.putExtra(EXTRA_RECORD, record);
        intent.putExtra(EXTRA_CPC_PARAM, cpcParam);
        // A non-Activity context, such as the application context, has no task to start into, so
        // Android requires FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_chest);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("胸痛急救");
        DoctorAIDRecord record = (DoctorAIDRecord) getIntent().getSerializableExtra(EXTRA_RECORD);
        cpcParam = (DoctorAidCPCParam) getIntent().getSerializableExtra(EXTRA_CPC_PARAM);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // With no record or no URL the page stays blank, but the submit button still works.
        if (record != null && record.getUrl() != null) {
            webView.loadUrl(record.getUrl());
        }

        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitToCPC();
            }
        });
    }

    /**
     * 上报胸痛中心
     */
    private void submitToCPC() {
        // Both callbacks dismiss this dialog, so a finished request closes it whether it succeeded
        // or failed.
        showProgressDialog("处理中", null, null);
        RequestEntity<DoctorAidCPCParam> entity = new RequestEntity<>();
        entity.setReqData(cpcParam);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_DOCTORAID_SUB_120C.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // A server-side rejection is shown with the server's own message; only
                        // transport failures get the generic network toast.
                        if (response.isOK()) {
                            ToastUtil.showToast("已上报胸痛中心");
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView; the activity closes only when
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
