/*
 * Shows the hospitals that accept appointments and opens the booking web page of the hospital the
 * user taps. onCreate binds the views and builds the adapter over list_hospital, then fetches the
 * hospitals. The response refills that same list and calls notifyDataSetChanged. A tap stores the
 * hospital in curHospitalBean and posts its org and branch codes, with the contact of the
 * application's appointment account, to get a page URL and user agent for
 * WebviewForAppointActivity. Each network callback closes its progress dialog first and reports
 * failure with a toast.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.WebviewForAppointActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.GlideUtil;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.GetNucleicUrl;
import com.ralbedor.healthservicedoctor.vo.appointment.GetHospitalAptWebParams;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择医院列表
 */

public class AppointmentHospitalH5Activity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.et_searchText)
    SearchEditText etSearchText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recyclerview_hospital)
    RecyclerView recyclerviewHospital;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    /**
     * Created in initAdapter, which onCreate calls before getHospitalList, so the response always
     * has an adapter to notify.
     */
    private CommonAdapter adapter;
    /**
     * Handed to the adapter once and then only cleared and refilled, never replaced, so refreshes
     * go through notifyDataSetChanged.
     */
    private ArrayList<HospitalLHJKBean> list_hospital = new ArrayList<>();
    /**
     * Null until the first tap; afterwards holds the last hospital whose page was requested.
     */
    private HospitalLHJKBean curHospitalBean = null;


    public static void start(Context context) {
        Intent intent = new Intent(context, AppointmentHospitalH5Activity.class);
        // With SINGLE_TOP, starting this screen while it is already on top reuses that instance,
        // so onCreate and the list fetch do not run again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_hospital);
        // Binding must follow setContentView, or the required view lookups find nothing.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.make_an_appointment);
        initAdapter();
        getHospitalList();
    }

    private void initAdapter() {
        recyclerviewHospital.setLayoutManager(new LinearLayoutManager(this));
        // The divider is half a dp high, converted to pixels for this device's density.
        recyclerviewHospital.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapter = new MyCommonAdapter(this, R.layout.listitem_hospital_new, list_hospital);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The position indexes list_hospital directly, since the adapter shows that list
                // in the same order.
                curHospitalBean = list_hospital.get(position);
                getHospitalAptWeb(curHospitalBean.getUnifiedOrgCode(), curHospitalBean.getBranchCode());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        recyclerviewHospital.setAdapter(adapter);
    }


    /**
     * 获取可预约的医院列表
     */
    private void getHospitalList() {
        // Both the error and the response callback dismiss this dialog.
        showProgressDialog("加载中", null, null);

        String url = Contants.APIURL.GET_LHJK_LISTHOSPITALS.getUrl();
        RequestEntity<Object> entity = new RequestEntity<>();
        // Plain GET with headers from an empty RequestEntity and no request body.
        OkHttpUtils.get().url(url).headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalLHJKBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(final ResponseEntity<ArrayList<HospitalLHJKBean>> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    // Cleared before refilling so a repeated load does not duplicate entries.
                    list_hospital.clear();
                    for (int i = 0; i < response.getRstData().size(); i++) {
                        // Keeps only entries whose flag is exactly "0"; calling equals on the
                        // literal also drops entries whose flag is null.
                        if ("0".equals(response.getRstData().get(i).getIsReservation())) {//是否支持预约 0 支持
                            list_hospital.add(response.getRstData().get(i));
                        }
                    }

                    // Reached when the server returns no hospitals or, for example, three
                    // hospitals none flagged "0"; the empty message replaces the list.
                    if (list_hospital == null || list_hospital.size() == 0) {
                        recyclerviewHospital.setVisibility(View.GONE);
                        emptyViewLinear.setVisibility(View.VISIBLE);
                        emptyView.setText(R.string.empty_appointment_hospital);
                        return;
                    }
                    recyclerviewHospital.setVisibility(View.VISIBLE);
                    emptyViewLinear.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                    // Uses INVISIBLE here rather than GONE, so the list keeps its layout space
                    // while the empty message shows.
                    recyclerviewHospital.setVisibility(View.INVISIBLE);
                    emptyViewLinear.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.empty_appointment_hospital);
                }
            }
        });
    }

    /**
     * 获取当前医院预约网页
     */
    private void getHospitalAptWeb(String unifiedOrgCode, String branchCode) {
        GetHospitalAptWebParams getHospitalAptWebParams = new GetHospitalAptWebParams();
        getHospitalAptWebParams.setBranchCode(branchCode);
        getHospitalAptWebParams.setUnifiedOrgCode(unifiedOrgCode);

        getHospitalAptWebParams.setContactTileFromApp("从家庭组选择就诊人");
        getHospitalAptWebParams.setOnlyTestForFront(true);
        // The patient is the contact stored for the application's appointAccount; its name,
        // identity id and phone fill the contact DTO.
        ContactData mTreateContact = MyContactManager.getInstance().getContactByIm(MyApplication.newInstance().appointAccount);

        GetHospitalAptWebParams.ContactDTO mContact = new GetHospitalAptWebParams.ContactDTO();
        mContact.setName(mTreateContact.getName());
        mContact.setCardNo(mTreateContact.getIdentityId());
        mContact.setMobile(mTreateContact.getPhone());
        // The card type is sent as the fixed value "01" for every contact.
        mContact.setCardType("01");
        getHospitalAptWebParams.setContact(mContact);

        RequestEntity getHospitalAptWebEntity = new RequestEntity<>();
        // Header and body are both read from this entity below, so authentication and request data
        // must be set before getHeader and getBody.
        getHospitalAptWebEntity.setAuthen(true);
        getHospitalAptWebEntity.setReqData(getHospitalAptWebParams);

        // Uses DialogMaker's non-cancelable dialog rather than showProgressDialog; both callbacks
        // dismiss it.
        DialogMaker.showProgressDialog(this, "处理中", false);

        String url = Contants.APIURL.POST_HOSPITALAPTWEB.getUrl();
        // Posts the entity body as a string with the entity's authenticated headers.
        OkHttpUtils.postString().url(url).headers(getHospitalAptWebEntity.getHeader())
                .content(getHospitalAptWebEntity.getBody()).build().execute(new JsonCallBack<ResponseEntity<GetNucleicUrl>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showShortToast("获取信息出错");
            }

            @Override
            public void onResponse(ResponseEntity<GetNucleicUrl> response, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (response.isOK()) {
                    // Passes the returned URL and user agent, plus a literal false, to the web
                    // view screen.
                    WebviewForAppointActivity.start(AppointmentHospitalH5Activity.this, response.getRstData().getUrl(), response.getRstData().getUserAgent(), false);
                } else {
                    ToastUtil.showShortToast(response.getErrorMsg());
                }
            }

        });


    }

    /**
     * Inner adapter that fills one row per hospital from the layout given at construction.
     */
    class MyCommonAdapter extends CommonAdapter<HospitalLHJKBean> {

        public MyCommonAdapter(Context context, int layoutId, List<HospitalLHJKBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final HospitalLHJKBean hospitalBean, int position) {
            holder.setText(R.id.tv_hospital_name, hospitalBean.getOrgName());
            holder.setText(R.id.tv_hospital_level, hospitalBean.hospitalGrade());
            holder.setText(R.id.tv_hospital_address, hospitalBean.getOrgAddress());
            ImageView iv_head = holder.getView(R.id.iv_head);
            // Resets the row to the default logo so a recycled row does not keep the previous
            // hospital's image, then loads the hospital's image URL with that logo as fallback.
            iv_head.setImageResource(R.drawable.hospital_logo);
            GlideUtil.load(R.drawable.hospital_logo, R.drawable.hospital_logo, hospitalBean.getOrgUrl(), iv_head);
        }
    }

}
