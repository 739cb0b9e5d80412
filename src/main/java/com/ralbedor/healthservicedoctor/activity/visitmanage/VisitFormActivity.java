/*
 * Shows the list of follow-up form types for one contact and starts a new follow-up from the form
 * the user picks. onCreate reads the contact and an optional visit task id from the intent, builds
 * the adapter over visitFormDatas, then asks the server for form type names, which
 * initVisitFormData turns into a header row plus a clickable form row each. Tapping a form row
 * opens a pop-up where a visit method is chosen. Newborn and postpartum forms first call the
 * birth-info endpoint, and every form then reaches processCreateFollowup. On success the returned
 * URL opens in HomeVisitActivity for the "家庭" method, or in WebViewActivity otherwise.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
import com.ralbedor.healthservicedoctor.adapter.visitform.VisitFormAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants.APIURL;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.VisitFormData;
import com.ralbedor.healthservicedoctor.webaction.GotoContactDetailAction;
import com.ralbedor.healthservicedoctor.widget.popwindow.VisitTypeWindow;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VisitFormActivity extends BaseNeedContactActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    /**
     * The list handed to the adapter; the load callback clears and refills this same instance and
     * then calls notifyDataSetChanged, so it must not be reassigned.
     */
    private List<VisitFormData> visitFormDatas = new ArrayList<>();
    private VisitFormAdapter adapter;
    /**
     * Set in parseIntent; processCreateFollowup reads its id and IM id directly, so a contact must
     * be supplied before any form is submitted.
     */
    private ContactData contactData = null;
    // 访视任务id
    private String managePlanId = null;
    /**
     * Holds the row last tapped in the list, so the pop-up submit handler and
     * processCreateFollowup know which form name to send.
     */
    private VisitFormData curVisitFormData;
    /**
     * Points at the most recently created screen while it is alive: set in onCreate and reset to
     * null in onDestroy.
     */
    public static VisitFormActivity instance;

    /**
     * Starts the screen without a visit task id, so managePlanId stays null and creation uses the
     * plain create endpoint; SINGLE_TOP reuses an instance already on top of the task instead of
     * stacking a second one.
     */
    public static void start(Context context, ContactData mContactData) {
        Intent intent = new Intent();
        intent.setClass(context, VisitFormActivity.class);
        intent.putExtra("contactData", mContactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 访视任务
     */
    public static void start(Context context, ContactData mContactData, String managePlanId) {
        // Same as the two-argument start but also passes the visit task id, which makes
        // processCreateFollowup switch to the V9_1 endpoint and send that id.
        Intent intent = new Intent();
        intent.setClass(context, VisitFormActivity.class);
        intent.putExtra("contactData", mContactData);
        intent.putExtra("ManagePlanId", managePlanId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_form);
        // Binding must follow setContentView and come before initToolBar and parseIntent, which
        // both write to bound views.
        ButterKnife.bind(this);
        instance = this;
        initToolBar();
        // parseIntent runs before any request so that contactData and managePlanId are ready when
        // a form is submitted.
        parseIntent();
        initAdapter();
        // Runs last because its callback calls notifyDataSetChanged on the adapter that
        // initAdapter has just created.
        processGetFollowupTypes();
    }

    private void initToolBar() {
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitFormActivity.this.finish();
            }
        });
        tvTitle.setText("随访表单");
    }

    private void parseIntent() {
        // The contact's name is shown in parentheses beside the title, for example "(Li)"; with no
        // contact the second title stays unchanged.
        contactData = (ContactData) getIntent().getSerializableExtra("contactData");
        managePlanId = getIntent().getStringExtra("ManagePlanId");
        if (contactData != null) {
            tvTitle2.setText("(" + contactData.getName() + ")");
        }
    }


    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new VisitFormAdapter(this, visitFormDatas);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Header rows are recorded here too but open nothing; only form rows carry a form
                // name, which the pop-up handler needs.
                curVisitFormData = adapter.getDatas().get(position);
                if (!curVisitFormData.isGroup()) {
                    showEditPopWindow();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void showEditPopWindow() {
        // A new pop-up is built for every tap, so no method chosen earlier carries over.
        final VisitTypeWindow popWindow = new VisitTypeWindow(this);
        popWindow.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 验证参数
                if (TextUtils.isEmpty(popWindow.getType())) {
                    ToastUtil.showToast("请填写随访类型!");
                    return;
                }
                popWindow.dismiss();
                // Sets the window background alpha back to 1 (fully opaque) after the pop-up
                // closes.
                popWindow.backgroundAlpha(1f);
                String visitType = popWindow.getType();
                // Matching is by substring, so a form named "产后42天" also takes the birth-info path
                // before creation.
                if (curVisitFormData.getFormName().contains("新生儿")
                        || curVisitFormData.getFormName().contains("产后")) {
                    processGetLoadBornInfo(visitType);
                } else {
                    processCreateFollowup(visitType);
                }
            }
        });
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 创建随访
     *
     * @param visitType 随访类型
     */
    private void processCreateFollowup(final String visitType) {
        // Builds the body from the tapped form name as type, the chosen method and the contact's
        // UId as a string; managePlanId both picks the endpoint and is added to the body.
        showProgressDialog("请稍候", null, null);
        VisitFormData.CreateFollowupModel reqData = new VisitFormData.CreateFollowupModel();
        reqData.setType(curVisitFormData.getFormName());
        reqData.setMethod(visitType);
        reqData.setCitizenId(contactData.getUId() + "");
        String url = APIURL.POST_FOLLOWUP_CREATEFOLLOWUP.getUrl();
        if (managePlanId != null) {
            url = APIURL.POST_FOLLOWUP_CREATEFOLLOWUPV9_1.getUrl();
            reqData.setManagePlanId(managePlanId);
        }
        // The auth flag and request data are set before the entity's headers and body are read
        // into the call.
        RequestEntity<VisitFormData.CreateFollowupModel> entity = new RequestEntity();
        entity.setAuthen(true);
        entity.setReqData(reqData);
        OkHttpUtils.postString().url(url)
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<VisitFormData.CreateFollowupBackModel>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<VisitFormData.CreateFollowupBackModel> response, RequestCall requestCall) {
                        // The progress dialog is closed first on every path, success or failure,
                        // so it never stays on screen.
                        dismissProgressDialog();
                        if (response.isOK()) {
                            if (response != null && response.getRstData() != null) {
                                String url = response.getRstData().getUrl();
                                // The "家庭" method opens the URL in HomeVisitActivity; any other
                                // method opens it in WebViewActivity with a go-back query and an
                                // action that carries the contact.
                                if (visitType.equals("家庭")) {
                                    HomeVisitActivity.start(VisitFormActivity.this,contactData.getIM_ID(),url);
                                } else {
                                    GotoContactDetailAction webAction = new GotoContactDetailAction();
                                    webAction.setContactData(contactData);
                                    WebViewActivity.start(VisitFormActivity.this, "随访表单", url, "?act=goback", webAction,contactData.getIM_ID());
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }

                });

    }

    /**
     * 获取随访表单类型
     */
    private void processGetFollowupTypes() {
        // Fetches the list of form type names.
        showProgressDialog("加载中", null, null);
        RequestEntity entity = new RequestEntity();
        OkHttpUtils.get().url(APIURL.GET_FOLLOWUP_GETFOLLOWUPTYPES.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<String>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<String>> reponse, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (reponse.isOK()) {
                            // The list is cleared and the adapter notified even when the server
                            // returns no names, so stale rows disappear.
                            visitFormDatas.clear();
                            if (reponse != null && reponse.getRstData() != null) {
                                initVisitFormData(reponse.getRstData());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(reponse.getErrorMsg());
                        }
                    }

                });

    }

    /**
     * 获取新生儿随访和产后随访的信息是否录入基本信息
     *
     * @param visitType 随访类型
     */
    private void processGetLoadBornInfo(final String visitType) {
        // Only the response's success flag is used: on OK it continues to processCreateFollowup
        // with the same method, otherwise the server's message is shown and nothing is created.
        showProgressDialog("加载中", null, null);
        RequestEntity entity = new RequestEntity();
        OkHttpUtils.get().url(APIURL.GET_LOADBORNINFO.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<String>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<String>> reponse, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (reponse.isOK()) {
                            processCreateFollowup(visitType);
                        } else {
                            ToastUtil.showToast(reponse.getErrorMsg());
                        }
                    }

                });

    }

    /**
     * 初始化随访表单数据
     *
     * @param mDatas 随访表单类型集合
     */
    private void initVisitFormData(List<String> mDatas) {
        // A null or empty list returns at once, leaving visitFormDatas empty because the caller
        // has already cleared it.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        //先加分组数据
        for (String strData : mDatas) {
            // Each name produces two rows in order, a group header that holds only the type name
            // and a form row holding the name and an icon; for example, ["高血压", "产后42天"] gives
            // four rows.
            VisitFormData group_visit_data = new VisitFormData();
            group_visit_data.setFormTypeName(strData);
            group_visit_data.setGroup(true);
            visitFormDatas.add(group_visit_data);

            VisitFormData visit_data = new VisitFormData();
            // The first matching check picks the icon; "产后" and "产后42天" are exact matches, so
            // "产后42天" gets postpartum42 rather than chanhou, and names that match nothing get
            // ic_wenjuan.
            if (strData.contains("高血压")) {
                visit_data.setFormImageId(R.drawable.gaoxueya);
            } else if (strData.contains("糖尿病")) {
                visit_data.setFormImageId(R.drawable.tangniaobing);
            } else if (strData.contains("产前检查")) {
                visit_data.setFormImageId(R.drawable.prenatalcare);
            } else if (strData.contains("分娩记录")) {
                visit_data.setFormImageId(R.drawable.deliveryrecords);
            } else if (strData.contains("新生儿")) {
                visit_data.setFormImageId(R.drawable.xinshenger);
            } else if (strData.equals("产后")) {
                visit_data.setFormImageId(R.drawable.chanhou);
            } else if (strData.equals("产后42天")) {
                visit_data.setFormImageId(R.drawable.postpartum42);
            } else if (strData.contains("重性精神")) {
                visit_data.setFormImageId(R.drawable.zhongdujingshenbing);
            } else if (strData.contains("肺结核")) {
                visit_data.setFormImageId(R.drawable.feijiehe);
            } else if (strData.contains("脑卒中")) {
                visit_data.setFormImageId(R.drawable.naocuzhong);
            } else if (strData.contains("胸痛高危筛查")) {
                visit_data.setFormImageId(R.drawable.xiongtonggaowei);
            } else {
                visit_data.setFormImageId(R.drawable.ic_wenjuan);
            }
            visit_data.setFormName(strData);
            visit_data.setGroup(false);
            visitFormDatas.add(visit_data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset here so the static field stops pointing at a destroyed screen.
        instance = null;
    }

    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
