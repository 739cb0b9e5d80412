/*
 * Shows one family-doctor signing record so the doctor can confirm it. onCreate binds the views,
 * builds a list header, reads sid and uid from the launching Intent, and then loads the record.
 * The record response fills the header and requests the priced service items that make up the list
 * body. For a "FAMILY" signing form it also loads a horizontal strip of members. When the state
 * equals the request literal, the bottom button posts agreement; on success it clears the linked
 * notification and closes the screen. A header link fetches the agreement HTML and opens it in a
 * web view activity.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.adapter.DoctorSignServiceHistoryAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.notification.MyNotificationManager;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.ToolsUtils;
import com.ralbedor.healthservicedoctor.vo.HtmlDataBean;
import com.ralbedor.healthservicedoctor.vo.ListSignServicePriceItems;
import com.ralbedor.healthservicedoctor.vo.MemeberInfo;
import com.ralbedor.healthservicedoctor.vo.SignFamilyMember;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FamilyDoctorSigningActivity extends BaseCompatActivity {

    /**
     * Header views taken from the inflated header layout in initListViewHead rather than bound by
     * ButterKnife, so they stay null until that method runs.
     */
    private TextView tvFamilyDoctor, tvFamily, tvDate, tvState;
    /**
     * Replaced with a new instance on every successful service-item response instead of being
     * refilled.
     */
    private DoctorSignServiceHistoryAdapter adapter;
    private TextView tvSignDate;
    /**
     * Backed by list_people, so a refill of that list must be followed by notifyDataSetChanged for
     * the strip to redraw.
     */
    private CommonAdapter adapterFamilyMember;
    public static final String EXTRA_KEY_SID = "extra_key_sid";
    public static final String EXTRA_KEY_UID = "extra_key_uid";
    /**
     * -1 means the screen was not opened from a notification; submitSign clears a notification
     * only when this is zero or greater.
     */
    private long notificationId = -1;
    private LinearLayout llFamilyContent;
    /**
     * sid and uid are substituted into every endpoint URL; parseIntent turns a missing extra into
     * "" because String.replace throws on a null replacement.
     */
    private String sid = "";
    private String uid = "";
    /**
     * Holds the state string of the last loaded record and drives both the state colour and
     * whether the button appears.
     */
    private String state = "";
    /**
     * The member adapter keeps this exact list object, so it is cleared and refilled in place,
     * never reassigned.
     */
    private ArrayList<SignFamilyMember> list_people = new ArrayList<SignFamilyMember>();

    /**
     * SINGLE_TOP stops a second instance from being created when this activity is already at the
     * top of the task.
     */
    public static void start(Activity context, String sid, String uid, long notificationId) {
        Intent starter = new Intent(context, FamilyDoctorSigningActivity.class);
        starter.putExtra(EXTRA_KEY_SID, sid);
        starter.putExtra(EXTRA_KEY_UID, uid);
        // The notification id travels under a string literal rather than a constant; parseIntent
        // reads the same literal, so the two must stay identical.
        starter.putExtra("extra_key_my_notification_id", notificationId);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.lv_signservice)
    ListView lvSignservice;
    @BindView(R.id.btn_cancel_sign)
    TextView btnCancelSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_doctor_signing);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        // Stays hidden unless the loaded state equals the request literal.
        btnCancelSign.setVisibility(View.GONE);

        toolbarTitle.setText("签约家庭医生确认");

        // Order matters: the header must exist before any callback writes to it, and sid and uid
        // must be parsed before the load builds its URL.
        initListViewHead();
        parseIntent();
        //加载签约信息
        loadCitizenSignInfoBySIDAndUID();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to -1 when the extra is absent, which disables notification cleanup.
            notificationId = intent.getLongExtra("extra_key_my_notification_id", -1);
            sid = intent.getStringExtra(EXTRA_KEY_SID);
            uid = intent.getStringExtra(EXTRA_KEY_UID);
            if (sid == null) sid = "";
            if (uid == null) uid = "";
        }
    }

    /**
     * Posts an empty body to the agree endpoint with authentication on; both callbacks dismiss the
     * progress dialog opened here.
     */
    private void submitSign() {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        String url = Contants.APIURL.POST_AGREE_APPLICATION.getUrl();
        url = url.replace("{sid}", sid);
        url = url.replace("{uid}", uid);
        OkHttpUtils.postString().url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                e.printStackTrace();
                ToastUtil.showToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();
                // Success needs both isOK and error code 0; any other combination toasts the error
                // message and keeps the screen open.
                if (response.isOK() && 0 == response.getErrorCode()) {
                    ToastUtil.showToast(response.getRstMsg());
                    // Deletes the notification by its key, then publishes a null last-signature
                    // event; after that the activity finishes.
                    if (notificationId >= 0) {
                        MyNotificationManager.getInstance().deleteByKey(notificationId);
                        MyNotificationManager.getInstance().publishLastSignatrueNotificationEvent(null);
                    }
                    finish();
                } else {
                    ToastUtil.showToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Called from the record callback with that record's package type, which is handed unchanged
     * to the list adapter; this request shows no progress dialog.
     */
    private void listServiceItemsBySID(final int packageType) {
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_LISTSIGNSERVICEPRICE.getUrl();
        // This endpoint's placeholder is spelled "{SingId}", so the literal must match the URL
        // template exactly.
        url = url.replace("{SingId}", sid);
        OkHttpUtils.get().url(url)
                .headers(requestEntity.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<List<ListSignServicePriceItems>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<List<ListSignServicePriceItems>> response, RequestCall requestCall) {
                List<ListSignServicePriceItems> list = new ArrayList<ListSignServicePriceItems>();
                if (response.isOK()) {
                    // An OK response with null data still installs an adapter, using an empty
                    // list.
                    if (response.getRstData() != null) {
                        list.addAll(response.getRstData());
                    }
                    adapter = new DoctorSignServiceHistoryAdapter(FamilyDoctorSigningActivity.this,
                            list, packageType);
                    lvSignservice.setAdapter(adapter);
                } else {
                    ToastUtil.showToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Loads the signing record for sid and uid; its success callback starts every other request
     * except the agreement fetch.
     */
    private void loadCitizenSignInfoBySIDAndUID() {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.POST_AGREE_LOADCITIZENSIGNINFO.getUrl();
        url = url.replace("{sid}", sid);
        url = url.replace("{uid}", uid);
        OkHttpUtils.postString().url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build().execute(new JsonCallBack<ResponseEntity<MemeberInfo>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<MemeberInfo> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    // The service-item request is fired before the header is filled; the two do
                    // not depend on each other.
                    listServiceItemsBySID(response.getRstData().getPackageType());
                    //签约信息
                    tvFamilyDoctor.setText(response.getRstData().getUserName());
                    tvFamily.setText(response.getRstData().getAddress());
                    String signDate = response.getRstData().getSignTime();
                    tvDate.setText(signDate);
                    state = response.getRstData().getState();
                    // Five state literals colour the state red, "接受" colours it green, and
                    // anything else falls through to gray. For example, "拒绝" shows red, while an
                    // unlisted value shows gray.
                    if (state.equals("请求") || state.equals("撤销") || state.equals("拒绝") || state.equals("执行") || state
                            .equals("请求终止")) {
                        tvState.setTextColor(getResources().getColor(R.color.red_item));
                    } else {
                        if (state.equals("接受")) {
                            tvState.setTextColor(getResources().getColor(R.color.green_item));
                        } else {
                            tvState.setTextColor(getResources().getColor(R.color.gray_item));
                        }
                    }
                    tvState.setText(state);
                    //签约服务信息
                    tvSignDate.setText(response.getRstData().getFromTime() + "至" + response.getRstData().getToTime());
                    // The click listener is attached only in this branch, so the button both
                    // appears and works only for the request state.
                    if (state.equals("请求")) {
                        btnCancelSign.setVisibility(View.VISIBLE);
                        btnCancelSign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitSign();
                            }
                        });
                    }

                    // For any other sign form the member section keeps the GONE visibility set in
                    // initListViewHead, and no member request is made.
                    if (response.getRstData().getSignForm().equals("FAMILY")) {
                        llFamilyContent.setVisibility(View.VISIBLE);
                        ListFamilyMemberBySignId();
                    }
                } else {
                    ToastUtil.showToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Triggered only by the header's agreement link, not during load.
     */
    private void loadAgreementBySignId() {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_LOADAGREEMENT_BYSINGID.getUrl();
        url = url.replace("{id}", sid);
        OkHttpUtils.get().url(url)
                .headers(requestEntity.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<HtmlDataBean>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<HtmlDataBean> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    if (response.getRstData() != null) {
                        // Passes the returned content string to the web view activity as HTML to
                        // render.
                        WebViewLoadHtmlStringActivity.start(FamilyDoctorSigningActivity.this, response.getRstData()
                                .getContent());
                    } else {
                        ToastUtil.showShortToast("没有查询到签约协议");
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Loads the members for sid into list_people for the horizontal strip.
     */
    private void ListFamilyMemberBySignId() {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_LISTFAMILYMEMBERBYSIGNID.getUrl();
        url = url.replace("{signId}", sid);
        OkHttpUtils.get().url(url)
                .headers(requestEntity.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<List<SignFamilyMember>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<List<SignFamilyMember>> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    // Clearing first means a repeated load replaces the members rather than
                    // appending duplicates.
                    list_people.clear();
                    if (response.getRstData() != null) {
                        list_people.addAll(response.getRstData());
                    }
                    adapterFamilyMember.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Inflates the list header, keeps its views in fields, and wires the member strip and
     * agreement link. It must run after ButterKnife.bind, because it adds the header to the bound
     * lvSignservice.
     */
    private void initListViewHead() {
        View view = View.inflate(this, R.layout.doctor_signing_head, null);
        tvFamilyDoctor = (TextView) view.findViewById(R.id.tv_family_doctor);
        tvFamily = (TextView) view.findViewById(R.id.tv_family);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvState = (TextView) view.findViewById(R.id.tv_state);
        LinearLayout activityFamilyDoctorSigning = (LinearLayout) view.findViewById(R.id.activity_family_doctor_signing);

        tvSignDate = (TextView) view.findViewById(R.id.tv_sign_date);
        TextView lookSignView = (TextView) view.findViewById(R.id.tv_look_sign);

        LinearLayout ll_family = (LinearLayout) view.findViewById(R.id.ll_family);
        llFamilyContent = (LinearLayout) view.findViewById(R.id.ll_family_content);
        llFamilyContent.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        // Each member cell shows a head image picked from the relationship code and the member's
        // name in black.
        adapterFamilyMember = new CommonAdapter<SignFamilyMember>(FamilyDoctorSigningActivity.this, R.layout
                .listitem_familygroup_member2, list_people) {
            @Override
            protected void convert(ViewHolder holder, SignFamilyMember item, int position) {
                holder.setImageResource(R.id.iv_member_head, ToolsUtils.getHeadImageByRelationship(item
                        .getRelationshipDictCode()));
                holder.setText(R.id.tv_member_name, item.getName());
                holder.setTextColor(R.id.tv_member_name, getResources()
                        .getColor(R.color.black));
            }
        };
        // The horizontal layout lays the members out side by side inside the header.
        recyclerView.setLayoutManager(new LinearLayoutManager(FamilyDoctorSigningActivity.this, LinearLayoutManager
                .HORIZONTAL, false));
        recyclerView.setAdapter(adapterFamilyMember);

        lookSignView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAgreementBySignId();
            }
        });

        // Adds the header before any adapter exists, because lvSignservice only gets its adapter
        // later, in the service-item callback.
        lvSignservice.addHeaderView(view);
    }

}
