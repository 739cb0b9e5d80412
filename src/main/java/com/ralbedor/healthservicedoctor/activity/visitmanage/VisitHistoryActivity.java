/*
 * Shows a contact's past follow-up records and opens a record in a web page. onCreate reads the
 * contact, sets up the toolbar and the adapter over mDatas, then loads records with
 * getFollowupsByUID. Tapping a row starts WebViewActivity for a result under
 * REQUEST_CODE_RELOADDATA, and onActivityResult reloads the list when that request returns, so
 * changes made in the form are shown on return. After each successful load, either the list or the
 * empty message is made visible, depending on whether any records came back.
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

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.webaction.GotoVisitHistoryAction;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

public class VisitHistoryActivity extends BaseCompatActivity {
    /**
     * Passed with each web page launch; onActivityResult reloads on this code whatever the result
     * code.
     */
    public static final int REQUEST_CODE_RELOADDATA = 3;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    private CommonAdapter adapter;
    private ArrayList<VisitHistoryBean> mDatas = new ArrayList<>();
    /**
     * Read from the intent in onCreate; initToolBar allows null, but getFollowupsByUID reads its
     * UId directly, so a contact is needed to load.
     */
    private ContactData mContactData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_history);
        ButterKnife.bind(this);
        // Read before initToolBar, which shows the contact's name in the second title.
        mContactData = (ContactData) getIntent().getSerializableExtra("contactData");
        initToolBar();
        initAdapter();
        getFollowupsByUID();
    }

    private void initToolBar() {
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbar.setTitle("");
         tvTitle.setText("随访历史");
        if(mContactData != null){
            tvTitle2.setText("("+mContactData.getName()+")");
        }
        toolbar.setTitleTextAppearance(this, R.style.Theme_ToolBar_Base_Title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitHistoryActivity.this.finish();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<VisitHistoryBean>(this, R.layout.listitem_visit_history, mDatas) {
            @Override
            protected void convert(ViewHolder holder, VisitHistoryBean visitData, int position) {
                holder.setText(R.id.tv_formName, visitData.getType());
                holder.setText(R.id.tv_time, visitData.getCreateDate());
                // Submitted records show "已提交" in red; others show "未提交" in green.
                if (visitData.isSubmitted()) {
                    holder.setText(R.id.tv_isEvaluate, "已提交");
                    holder.setTextColor(R.id.tv_isEvaluate, getResources().getColor(R.color.red_item));
                } else {
                    holder.setText(R.id.tv_isEvaluate, "未提交");
                    holder.setTextColor(R.id.tv_isEvaluate, getResources().getColor(R.color.green_item));
                }

                if (visitData.getType().equals("高血压")) {
                    holder.setImageResource(R.id.iv_typeImage, R.drawable.xueyaguanli);
                } else {
                    holder.setImageResource(R.id.iv_typeImage, R.drawable.xuetangguanli);
                }
                // The first substring match picks the icon, so "产后42天" gets chanhou and any type
                // containing "精神" gets the mental-illness icon; unmatched types get ic_wenjuan.
                if (visitData.getType().contains("高血压")) {
                    holder.setImageResource(R.id.iv_typeImage, R.drawable.gaoxueya);
                } else if (visitData.getType().contains("糖尿病")) {
                    holder.setImageResource(R.id.iv_typeImage, R.drawable.tangniaobing);
                }else if (visitData.getType().contains("新生儿")) {
                    holder.setImageResource(R.id.iv_typeImage, R.drawable.xinshenger);
                }else if (visitData.getType().contains("产后")) {
                    holder.setImageResource(R.id.iv_typeImage, R.drawable.chanhou);
                }else if (visitData.getType().contains("精神")) {
                    holder.setImageResource(R.id.iv_typeImage, R.drawable.zhongdujingshenbing);
                }else if (visitData.getType().contains("肺结核")) {
                    holder.setImageResource(R.id.iv_typeImage, R.drawable.feijiehe);
                }else if (visitData.getType().contains("脑卒中")) {
                    holder.setImageResource(R.id.iv_typeImage, R.drawable.naocuzhong);
                }
                else {
                    holder.setImageResource(R.id.iv_typeImage, R.drawable.ic_wenjuan);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A cast is needed because the adapter field is the raw CommonAdapter type.
                VisitHistoryBean visitData = (VisitHistoryBean) adapter.getDatas().get(position);
                GotoVisitHistoryAction action = new GotoVisitHistoryAction();
                // Opens the record's own URL with a go-back query; when this activity gets the
                // result back, onActivityResult reloads the list.
                WebViewActivity.startForResult(VisitHistoryActivity.this, "随访表单",
                        visitData.getUrl(), REQUEST_CODE_RELOADDATA, "?act=goback", action);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取用户随访历史
     */
    private void getFollowupsByUID() {
        // Also called again from onActivityResult, so each call replaces the whole list rather
        // than appending to it.
        showProgressDialog("加载中", null, null);
        RequestEntity entity = new RequestEntity();
        // The "{uid}" placeholder in the endpoint template is replaced with the contact's UId as
        // text; for example, UId 15 puts "15" in its place.
        String url = APIURL.GET_FOLLOWUP_GETFOLLOWUPSBYUID.getUrl().replace("{uid}", mContactData.getUId() + "");
        OkHttpUtils.get().url(url)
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
                        if (response.isOK()) {
                            // Cleared before copying so that a reload does not duplicate records.
                            mDatas.clear();
                            for (int i = 0; i < response.getRstData().size(); i++) {
                                mDatas.add(response.getRstData().get(i));
                            }
                            // With no records, the list is hidden and the empty message is shown.
                            if (mDatas == null || mDatas.size() == 0) {
                                // INVISIBLE hides the list but keeps its layout space while the
                                // empty message and its container are shown.
                                mRecyclerView.setVisibility(View.INVISIBLE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText("暂无随访历史信息");
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                // notifyDataSetChanged is called in both branches so that rows
                                // removed by the reload also leave the screen.
                                adapter.notifyDataSetChanged();
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.INVISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a failed response the list and empty views keep their previous
                            // state and only the server's message is shown.
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes fall through with no action.
        switch (requestCode) {
            case REQUEST_CODE_RELOADDATA:
                getFollowupsByUID();
                break;
            default:
                break;
        }
    }

}
