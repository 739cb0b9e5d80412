/*
 * Lists the members of one follow-up management plan, reloads them from the server on every
 * resume, and lets the user open a visit form for members whose form is not yet submitted. The
 * plan id and a tag label arrive as intent extras. A server entry is kept only when a local
 * contact exists for its IM account, and the adapter later reads name and address from that
 * contact. Leaving by the toolbar arrow or by Back always finishes with RESULT_OK and reports
 * whether every listed member is submitted.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.bean.ListFollowFormByManageId;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;

import okhttp3.Call;

public class FollowUpMembersListActivity extends BaseCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_tagName)
    TextView tvTagName;
    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;

    /**
     * Binds each row to mList, which the network callback refills in place.
     */
    private CommonAdapter adapter;

    /**
     * Backing list shared by the adapter, the click handler and ReturnCallBack. It holds only
     * entries whose contact was found when they were loaded.
     */
    private ArrayList<ListFollowFormByManageId> mList = new ArrayList<>();
    /**
     * Inflated from the ViewStub the first time the list is empty, then reused.
     */
    private View mEmptyView;

    private String managePlanId, tag;

    /**
     * Extra keys written by startForResult and read back in onCreate.
     */
    private static final String PARAM_MANAAGEPLANID = "param_managePlanId";
    private static final String PARAM_TAG = "param_tag";

    /**
     * Starts the screen for a result. When this screen closes by the arrow or Back, the caller
     * receives RESULT_OK with the extras "isOK" and "state".
     */
    public static void startForResult(Activity context, String managePlanId, String tag, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, FollowUpMembersListActivity.class);
        intent.putExtra(PARAM_MANAAGEPLANID, managePlanId);
        intent.putExtra(PARAM_TAG, tag);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up_members_list);
        ButterKnife.bind(this);
        toolbarTitle.setText(R.string.follow_up_plan);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        // The arrow goes through ReturnCallBack so it returns the same result as Back, instead of
        // simply finishing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnCallBack();
            }
        });

        // Both values are null if the activity was started without these extras.
        managePlanId = getIntent().getStringExtra(PARAM_MANAAGEPLANID);
        tag = getIntent().getStringExtra(PARAM_TAG);
        tvTagName.setText(tag);

        initView();
    }


    /**
     * Reloads on every resume, so returning from VisitFormActivity shows updated submit states.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getListFollowPlanManage(managePlanId);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        idRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        idRecyclerview.addItemDecoration(new RecycleViewDivider(
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(FollowUpMembersListActivity.this, 1.0F), getResources().getColor(R.color.color_gray_f2f2f2)));

        // convert assumes the contact exists. That holds because only entries with a found contact
        // were added to mList.
        adapter = new CommonAdapter<ListFollowFormByManageId>(this, R.layout.listitem_follow_up_member, mList) {
            @Override
            protected void convert(ViewHolder holder, ListFollowFormByManageId listFollowFormByManageId, int position) {
                // Looked up again for each row rather than stored with the entry.
                ContactData contactData = MyContactManager.getInstance().getContactByIm(listFollowFormByManageId.getIM());
                HeadImageView headIm = holder.getView(R.id.iv_head);
                headIm.loadBuddyAvatar(listFollowFormByManageId.getIM());

                holder.setText(R.id.tv_name, contactData.getName());

                TextView tvState = holder.getView(R.id.tv_state);
                // Submitted entries get the executed label in green, the rest get the not-executed
                // label in red.
                if (listFollowFormByManageId.isSubmitted()) {
                    tvState.setText("已执行");
                    tvState.setTextColor(mContext.getResources().getColor(R.color.color_green_15cc82));
                } else {
                    tvState.setText("未执行");
                    tvState.setTextColor(mContext.getResources().getColor(R.color.color_red_e64240));
                }
                holder.setText(R.id.tv_address, contactData.getAllAddress());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // position indexes mList directly, which matches the adapter because both use the
                // same list.
                ListFollowFormByManageId manageFollowPlanByManageIdResponse = mList.get(position);

                // A submitted plan only shows a toast; no form is opened.
                if (manageFollowPlanByManageIdResponse.isSubmitted()) {
                    ToastUtil.showToast("该随访计划已执行");
                } else {
                    // The form receives the contact and the plan id; its outcome shows up through
                    // the reload in onResume.
                    ContactData contactData = MyContactManager.getInstance().getContactByIm(manageFollowPlanByManageIdResponse.getIM());
                    //跳转表单
                    VisitFormActivity.start(FollowUpMembersListActivity.this, contactData, managePlanId);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        idRecyclerview.setAdapter(adapter);
    }

    /**
     * 显示空界面
     */
    private void showEmpty() {
        // After inflate the ViewStub is removed from the layout, so findViewById would return null
        // on a second call; the cached view avoids that.
        if (mEmptyView == null) {
            ViewStub vsLayout = (ViewStub) findViewById(R.id.empty_viewstub);
            mEmptyView = vsLayout.inflate();
        }
        TextView tvEmpty = (TextView) mEmptyView.findViewById(R.id.empty_view);
        tvEmpty.setText(R.string.empty_manager_plan);
        idRecyclerview.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }


    //根据随访计划id获取随访计划的状态
    private void getListFollowPlanManage(String managePlanId) {
        RequestEntity requestEntity = new RequestEntity();
        // The plan id replaces the {manageId} placeholder in the URL template. A null id makes
        // String.replace throw NullPointerException before any request is sent.
        String url = Contants.APIURL.GET_LIST_FOLLOW_PLAN_MANAGE.getUrl().replace("{manageId}", managePlanId);
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<ListFollowFormByManageId>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<ListFollowFormByManageId>> arrayListResponseEntity, RequestCall requestCall) {
                if (arrayListResponseEntity.isOK()) {
                    // Cleared only on a successful status, so an error response keeps the previous
                    // rows on screen.
                    mList.clear();
                    if (arrayListResponseEntity.getRstData() != null && arrayListResponseEntity.getRstData().size() > 0) {

                        // For example, three entries where one IM account has no local contact
                        // leave two rows.
                        for (ListFollowFormByManageId i : arrayListResponseEntity.getRstData()) {
                            //判断联系人是否存在
                            ContactData contactData = MyContactManager.getInstance().getContactByIm(i.getIM());
                            if (contactData != null) {
                                mList.add(i);
                            }
                        }
                        // If every entry was filtered out, the empty view is shown and the adapter
                        // is not notified.
                        if (mList.size() == 0) {
                            showEmpty();
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // After clear the list is always empty here, so a null or empty result
                        // always shows the empty view.
                        if (mList.size() == 0) {
                            showEmpty();
                        }
                    }
                } else {
                    ToastUtil.showLongToast(arrayListResponseEntity.getErrorMsg());
                }
            }
        });
    }

    //回传数据
    private void ReturnCallBack() {
        Intent intent = new Intent();
        intent.putExtra("isOK", true);
        // Starts true, so an empty list also counts as all executed.
        boolean isAllEx = true;
        for (ListFollowFormByManageId i : mList) {
            if (!i.isSubmitted()) {
                isAllEx = false;
            }
        }
        // For example, two submitted and one pending gives false and an empty-string state. Three
        // submitted, or none listed, gives the executed label.
        if (isAllEx) {
            intent.putExtra("state", "已执行");
        } else {
            intent.putExtra("state", "");
        }
        // The result is RESULT_OK in every case, and "isOK" is always true.
        setResult(RESULT_OK, intent);
        finish();
    }

    //返回点击事件
    @Override
    public void onBackPressed() {
        // Replaces the default Back, which would finish without this result, with ReturnCallBack.
        ReturnCallBack();
    }
}
