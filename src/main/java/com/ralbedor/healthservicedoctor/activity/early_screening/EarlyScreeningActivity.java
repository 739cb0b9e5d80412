/*
 * Lets a doctor open a colorectal cancer early-screening web form for one contact, or jump to that
 * contact's screening history. onCreate reads the contact from the intent, sets the title and
 * wires two clicks: the toolbar text opens EarlyScreeningHistoryActivity with the same contact,
 * and tvEarly calls GetDCASCUrl. GetDCASCUrl fetches the form address from the server, builds a
 * DCASCUrlParam from the logged-in doctor and the contact, serializes it to JSON and hands address
 * and JSON to WebViewPostUrlActivity. The contact field, filled once in onCreate, is shared by
 * both click handlers and the network callback.
 */
package com.ralbedor.healthservicedoctor.activity.early_screening;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewPostUrlActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.DCASCUrlParam;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

import okhttp3.Call;

/**
 * Description:大肠癌早筛
 */

public class EarlyScreeningActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_early)
    TextView tvEarly;
    /**
     * Address returned by the last successful GET_DCASURL call; empty until then and overwritten
     * on each success.
     */
    private String url = "";
    /**
     * Contact read from the "data" extra in onCreate; both click handlers and the response
     * callback read it from here.
     */
    ContactData contactData;

    /**
     * Stores the contact under the "data" key that onCreate reads back; FLAG_ACTIVITY_SINGLE_TOP
     * reuses an instance already at the top of the task instead of stacking a second one.
     */
    public static void startActivity(Context context, ContactData data) {
        Intent intent = new Intent(context, EarlyScreeningActivity.class);
        intent.putExtra("data", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_early_screening);
        // Must follow setContentView so the ids looked up for the @BindView fields already exist
        // in the layout.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        // The toolbar's spare text view is relabelled and made visible to serve as the history
        // entry point.
        tvSave.setText("历史记录");
        tvSave.setVisibility(View.VISIBLE);

        contactData = (ContactData) getIntent().getSerializableExtra("data");
        // Without a contact extra the layout's own title is kept.
        if (contactData != null) {
            toolbarTitle.setText("早筛登记(" + contactData.getName() + ")");
        }


        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EarlyScreeningHistoryActivity.startActivity(EarlyScreeningActivity.this, contactData);
            }
        });

        tvEarly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetDCASCUrl();
            }
        });
    }

    /**
     * Shows a progress dialog, sends a GET with the headers of an empty RequestEntity, and
     * dismisses the dialog first on both the error and the response path. Only a response that
     * reports OK leads on to the web form.
     */
    private void GetDCASCUrl() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_DCASURL.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();

                        if (response.isOK()) {
                            // The server's payload is the form address itself.
                            url = response.getRstData();
                            UserInfo loginInfo = UserSession.getInstance().getUserInfo();
                            DCASCUrlParam param = new DCASCUrlParam();
                            // Doctor fields come from the current session, while the patient
                            // fields come from the contact passed in.
                            param.setDoctorID(loginInfo.getId());
                            param.setDoctorName(loginInfo.getName());
                            param.setIdentity(contactData.getIdentityId());
                            // Concatenating with "" turns the getter's value into its string form,
                            // so 42 becomes "42".
                            param.setMobile(contactData.getPhone() + "");
                            // An empty value here marks a new registration; the history screen
                            // passes the chosen record's ID instead.
                            param.setSfID("");
                            param.setUserID(contactData.getUId() + "");
                            param.setUserName(contactData.getName());
                            param.setUserSex(contactData.getGender());
                            String paramStr = getFormParamJson(param);
                            WebViewPostUrlActivity.start(EarlyScreeningActivity.this,
                                    "大肠癌早筛(" + contactData.getName() + ")", url, paramStr);
                        } else {
                            // On a failed status nothing opens; only a short toast is shown.
                            ToastUtil.showShortToast("获取详情地址失败");

                        }
                    }
                });
    }

    /**
     * Serializes with a fresh Gson; if serialization throws, the stack trace is printed and the
     * initial "" is returned, so the web view still opens with that empty string.
     */
    private String getFormParamJson(DCASCUrlParam param) {
        Gson gson = new Gson();
        String json = "";
        try {
            json = gson.toJson(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
