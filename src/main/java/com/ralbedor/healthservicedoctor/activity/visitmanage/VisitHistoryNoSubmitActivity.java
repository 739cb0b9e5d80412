/*
 * Lists the follow-up forms the doctor has created but not yet submitted, loaded from the server
 * with one GET request. Tapping an entry opens its form page in WebViewActivity for a result.
 * Whatever result comes back triggers a new request, so forms submitted in the meantime disappear
 * from the list. The adapter and the response handler share mDatas, so a reload refills that list
 * in place and then notifies the adapter.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
import com.ralbedor.healthservicedoctor.bean.VisitHistoryBean;
import com.ralbedor.healthservicedoctor.comm.Contants.APIURL;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.webaction.GotoVisitHistoryAction;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 未提交的随访：医生已创建但还没提交的随访表单，点开继续填写，返回后刷新
 */
public class VisitHistoryNoSubmitActivity extends BaseCompatActivity {

    /**
     * Request code for the form page; any return under it reloads the list.
     */
    private static final int REQUEST_CODE_RELOADDATA = 3;

    private RecyclerView mRecyclerView;
    private TextView emptyView;
    private LinearLayout emptyViewLinear;
    private CommonAdapter<VisitHistoryBean> adapter;
    /**
     * The adapter holds this same list, so it is changed in place and never replaced by a new one.
     */
    private ArrayList<VisitHistoryBean> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the layout of the visit history screen, which has the same ids that are looked up
        // below.
        setContentView(R.layout.activity_visit_history);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (TextView) findViewById(R.id.empty_view);
        emptyViewLinear = (LinearLayout) findViewById(R.id.empty_view_linear);
        initToolBar();
        initAdapter();
        // The first load runs once here; later reloads come only from onActivityResult.
        getFollowupsUnSubmitted();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        // The toolbar's own title is blanked so that only the custom tv_title text shows.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.tv_title)).setText("未提交随访");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<VisitHistoryBean>(this, R.layout.listitem_visit_history, mDatas) {
            @Override
            protected void convert(ViewHolder holder, VisitHistoryBean visitData, int position) {
                // Each row shows the form type and creation date; the status is always the fixed
                // green "未提交", since only unsubmitted forms are listed.
                holder.setText(R.id.tv_formName, visitData.getType());
                holder.setText(R.id.tv_time, visitData.getCreateDate());
                holder.setText(R.id.tv_isEvaluate, "未提交");
                holder.setTextColor(R.id.tv_isEvaluate, getResources().getColor(R.color.green_item));
                holder.setImageResource(R.id.iv_typeImage, R.drawable.ic_wenjuan);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mDatas directly, because the adapter shows exactly that
                // list.
                VisitHistoryBean visitData = mDatas.get(position);
                // Opens the form's own URL for a result, passing the "?act=goback" marker and a
                // GotoVisitHistoryAction to WebViewActivity.
                WebViewActivity.startForResult(VisitHistoryNoSubmitActivity.this, "随访表单",
                        visitData.getUrl(), REQUEST_CODE_RELOADDATA, "?act=goback", new GotoVisitHistoryAction());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取未提交的随访
     */
    private void getFollowupsUnSubmitted() {
        // The dialog opened here is closed in both callbacks, on error and on response.
        showProgressDialog("加载中", null, null);
        // A fresh RequestEntity provides the request headers.
        RequestEntity entity = new RequestEntity();
        OkHttpUtils.get().url(APIURL.GET_FOLLOWUP_GETFOLLOWUPTYPESUNSUBMITTED.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<VisitHistoryBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<VisitHistoryBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On a failed response, the server's message is shown and the list on
                        // screen stays as it was.
                        if (!response.isOK()) {
                            ToastUtil.showToast(response.getErrorMsg());
                            return;
                        }
                        // Cleared before filling, so a reload replaces the rows instead of
                        // appending to them.
                        mDatas.clear();
                        // A null payload counts as an empty list and shows the empty hint.
                        if (response.getRstData() != null) {
                            mDatas.addAll(response.getRstData());
                        }
                        adapter.notifyDataSetChanged();
                        boolean empty = mDatas.isEmpty();
                        // INVISIBLE hides the list but keeps its place in the layout; the empty
                        // hint is shown in its place.
                        mRecyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                        emptyViewLinear.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
                        emptyView.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
                        emptyView.setText("暂无未提交的随访");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so returning from the form by any route refreshes the list.
        if (requestCode == REQUEST_CODE_RELOADDATA) {
            getFollowupsUnSubmitted();
        }
    }
}
