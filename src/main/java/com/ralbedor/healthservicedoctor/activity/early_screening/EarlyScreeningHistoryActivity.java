/*
 * Lists a contact's earlier screening records and reopens a chosen record in the web form.
 * onCreate reads the contact, sets the title, builds the adapter and then loads the records, so
 * the adapter already exists when the response calls notifyDataSetChanged. The list field is
 * shared between the adapter and the response callback. The callback refills that same list in
 * place, which keeps the adapter's reference valid. A row click builds a DCASCUrlParam from the
 * record and the contact and opens the record's own address in WebViewPostUrlActivity.
 */
package com.ralbedor.healthservicedoctor.activity.early_screening;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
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
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.DCASCUrlParam;
import com.ralbedor.healthservicedoctor.vo.ListDCASCBean;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description:大肠癌早筛历史记录
 */

public class EarlyScreeningHistoryActivity extends BaseCompatActivity {
    @BindView(R.id.id_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Must be changed in place, never reassigned, because the adapter keeps this exact instance.
     */
    private List<ListDCASCBean> listDCASCBeans = new ArrayList<>();
    CommonAdapter adapter;
    /**
     * Contact from the "data" extra; its uid drives the request and its identity, phone, gender
     * and name fill every clicked record's form.
     */
    ContactData contactData;

    public static void startActivity(Context context, ContactData data) {
        Intent intent = new Intent(context, EarlyScreeningHistoryActivity.class);
        intent.putExtra("data", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_early_screening_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        contactData = (ContactData) getIntent().getSerializableExtra("data");
        if (contactData != null) {
            toolbarTitle.setText("早筛历史记录(" + contactData.getName() + ")");
        }

        // Builds the adapter before the request starts, so the response callback has an adapter to
        // notify.
        initAdapter();

        processListDCASC();
    }

    /**
     * Sets up a vertical list with a divider 0.5 dp high, converted to pixels by dip2px (about one
     * pixel at density 2). Click handling is attached to the adapter before the adapter is set on
     * the RecyclerView.
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapter = new CommonAdapter<ListDCASCBean>(this, R.layout.listitem_early_screening, listDCASCBeans) {
            @Override
            protected void convert(ViewHolder holder, ListDCASCBean listDCASCBean, int position) {
                // Each row shows the record's citizen name and follow time, both read from its
                // nested data object.
                holder.setText(R.id.tv_early, listDCASCBean.getData().getCitizenName());
                holder.setText(R.id.tv_early_time, listDCASCBean.getData().getFollowTime());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // position indexes listDCASCBeans directly, matching the order in which the
                // adapter renders rows.
                ListDCASCBean.DCASCData data = listDCASCBeans.get(position).getData();
                DCASCUrlParam param = new DCASCUrlParam();
                // Doctor fields come from the stored record rather than the session, so a record
                // keeps the doctor who created it.
                param.setDoctorID(data.getDoctorID());
                param.setDoctorName(data.getDoctorName());
                param.setIdentity(contactData.getIdentityId());
                param.setMobile(contactData.getPhone() + "");
                // Passing the record ID here opens that existing entry, where the new-entry screen
                // passes an empty value.
                param.setSfID(data.getID());
                param.setUserID(data.getCitizenID());
                param.setUserName(data.getCitizenName());
                param.setUserSex(contactData.getGender());
                String paramStr = getFormParamJson(param);

                // Each record carries its own address, so no GET_DCASURL call is made here.
                WebViewPostUrlActivity.start(EarlyScreeningHistoryActivity.this,
                        "大肠癌早筛(" + contactData.getName() + ")", listDCASCBeans.get(position).getUrl(), paramStr);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Every "{uid}" in the configured path is replaced with the uid's string form, so uid 42 puts
     * 42 there. The request error path only dismisses the dialog and toasts, leaving the current
     * list and views as they were.
     */
    private void processListDCASC() {
        showProgressDialog("加载中", null, null);

        RequestEntity<List<ListDCASCBean>> requestEntity = new RequestEntity<>();

        String url = Contants.APIURL.GET_LISTDCASC.getUrl().replace("{uid}", contactData.getUId() + "");
        OkHttpUtils
                .get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<ListDCASCBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<ListDCASCBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();

                        if (response.isOK()) {
                            // Clearing and refilling the shared list, then notifying, replaces all
                            // rows at once.
                            listDCASCBeans.clear();
                            listDCASCBeans.addAll(response.getRstData());
                            adapter.notifyDataSetChanged();
                            // An empty result hides the list and shows the empty-state panel; a
                            // non-empty one does the reverse.
                            if (listDCASCBeans.size() == 0) {
                                mRecyclerView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText("暂无早筛历史记录");
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.INVISIBLE);
                                emptyView.setText("暂无早筛历史记录");
                            }

                        } else {
                            // A non-OK status shows the empty panel and hides the list without
                            // clearing its contents.
                            mRecyclerView.setVisibility(View.INVISIBLE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            emptyView.setText("暂无早筛历史记录");
                        }
                    }
                });
    }

    /**
     * Serializes with a fresh Gson; if serialization throws, the stack trace is printed and "" is
     * returned, so the web view still opens with that empty string.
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
