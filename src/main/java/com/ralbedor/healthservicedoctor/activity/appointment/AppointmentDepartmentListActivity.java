/*
 * Shows a hospital's departments in two lists: the left list holds top-level departments and the
 * right list holds the children of the selected one. On creation it reads the hospital from the
 * intent and builds both adapters. It then loads data with two chained POST requests: the first
 * replaces list_depart, and the second appends to it and chooses between the list and the empty
 * view. Tapping a department without children, or any sub-department, opens
 * AppointmentDoctorListActivity for it, while tapping one with children only moves the selection.
 * curPos is the shared selection state that the left adapter's convert reads to refill
 * list_subDepart.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.AppointDataManager;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ScheduleLHJKDepartment;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * @Description: 预约：选择科室，选到诊疗科室
 */
public class AppointmentDepartmentListActivity extends BaseNeedContactActivity
        implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvRight;
    @BindView(R.id.recyclerview_depart)
    RecyclerView mRecyclerViewDepart;
    @BindView(R.id.recyclerview_sub_depart)
    RecyclerView mRecyclerViewSubDepart;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.ll_linear)
    LinearLayout llLinear;
    /**
     * Both adapters are built over the list fields below, which are cleared and refilled in place
     * before the adapters are notified.
     */
    private CommonAdapter adapterDepart;
    private CommonAdapter adapterSubDepart;
    /**
     * Top-level departments: the results of processListDepts followed by those of
     * processListNormalDepts.
     */
    private ArrayList<ScheduleLHJKDepartment> list_depart = new ArrayList<>();
    /**
     * Children of the department at curPos, rebuilt whenever that row is bound in the left list.
     */
    private ArrayList<ScheduleLHJKDepartment> list_subDepart = new ArrayList<>();
    /**
     * Index into list_depart of the highlighted department; it starts at 0, so the first row is
     * selected as soon as data arrives.
     */
    private int curPos = 0;
    /**
     * Stays null when the intent carries no hospital or the application has no appointment
     * account.
     */
    private ContactData contactData = null;
    /**
     * Supplies the title and the org and branch codes sent in both requests; processListDepts
     * dereferences it, so a non-null bean must be passed in through startActivity.
     */
    private HospitalLHJKBean hospitalBean;

    /**
     * Puts the hospital under the "data" extra that parseIntent reads back; with
     * FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task receives the intent instead
     * of a new one being created.
     */
    public static void startActivity(Context mContext, HospitalLHJKBean hospitalBean) {

        Intent intent = new Intent(mContext, AppointmentDepartmentListActivity.class);
        intent.putExtra("data", hospitalBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_department_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        // Joins the shared activities list of AppointmentHospitalListActivity; onDestroy removes
        // it, so the entry lasts only as long as this screen.
        AppointmentHospitalListActivity.activities.add(this);

        // Order matters: parseIntent writes the title view, so it must run after binding, and it
        // must set hospitalBean before processListDepts reads it; both adapters exist before any
        // request can notify them.
        parseIntent();
        initAdapter();
        initSubAdapter();
        processListDepts();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppointmentHospitalListActivity.activities.remove(this);
    }


    /**
     * Shows the right toolbar action, takes the hospital from the "data" extra and shows its name
     * as the title. A missing hospital returns early and skips the contact lookup; otherwise
     * contactData is looked up by the application's appointAccount and stays null when that
     * account is empty.
     */
    private void parseIntent() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("预约规则");
        Intent intent = getIntent();
        if (intent != null) {
            hospitalBean = (HospitalLHJKBean) intent.getSerializableExtra("data");
            if (hospitalBean == null) {
                return;
            }
            toolbarTitle.setText(hospitalBean.getOrgName());
        }

        String appointAccount = MyApplication.newInstance().appointAccount;
        if (TextUtils.isEmpty(appointAccount)) {
            return;
        }

        contactData = MyContactManager.getInstance().getContactByIm(MyApplication.newInstance().appointAccount);

    }


    /**
     * Builds the left list with a 1.5dp divider; each bound row is drawn as selected or not by
     * comparing its position with curPos.
     */
    private void initAdapter() {
        mRecyclerViewDepart.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewDepart.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1.5f), getResources().getColor(R.color.color_gray_e5e5e5)));

        adapterDepart = new CommonAdapter<ScheduleLHJKDepartment>(this, R.layout.listitem_medical_department, list_depart) {
            @Override
            protected void convert(ViewHolder holder, final ScheduleLHJKDepartment entity, final int i) {
                holder.setText(R.id.tv_department, entity.getDeptName());

                // Binding the selected row also refills list_subDepart from its children (left
                // empty when they are null) and refreshes the right list, so the right list
                // follows the selection whenever the left list is redrawn. Example: with curPos 2,
                // binding row 2 loads department 2's children, while rows 0, 1 and 3 get the grey
                // background and no icon.
                if (curPos == i) {
                    holder.setBackgroundColor(R.id.rlty_department, getResources().getColor(R.color.white));

                    holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_department, R.drawable.dept_item_select_icon, 0, 0, 0);

                    list_subDepart.clear();
                    if (list_depart.get(i).getChildren() != null) {
                        list_subDepart.addAll(list_depart.get(i).getChildren());
                    }
                    adapterSubDepart.notifyDataSetChanged();
                } else {
                    holder.setBackgroundColor(R.id.rlty_department, getResources().getColor(R.color.color_gray_efefef));

                    holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_department, 0, 0, 0, 0);
                }


            }

        };
        // Both adapters share this activity as click listener; onItemClick tells them apart by the
        // id of the clicked view.
        adapterDepart.setOnItemClickListener(this);
        mRecyclerViewDepart.setAdapter(adapterDepart);
    }

    /**
     * The right list shows only names; it reads list_subDepart, which is filled by the left
     * adapter's convert and not here.
     */
    private void initSubAdapter() {
        mRecyclerViewSubDepart.setLayoutManager(new LinearLayoutManager(this));

        adapterSubDepart = new CommonAdapter<ScheduleLHJKDepartment>(this, R.layout.listitem_sub_department, list_subDepart) {
            @Override
            protected void convert(ViewHolder holder, final ScheduleLHJKDepartment entity, final int i) {
                holder.setText(R.id.tv_department, entity.getDeptName());

            }

        };
        adapterSubDepart.setOnItemClickListener(this);
        mRecyclerViewSubDepart.setAdapter(adapterSubDepart);
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        return false;
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {

        int id = view.getId();
        if (id == R.id.rlty_department) {

            // A department with null or empty children opens the doctor list directly. Otherwise
            // it becomes the selection, and the full redraw of the left list moves the highlight
            // and, through convert, reloads the right list.
            if (list_depart.get(i).getChildren() == null || list_depart.get(i).getChildren().size() == 0) {

                ScheduleLHJKDepartment department = list_depart.get(i);
                AppointmentDoctorListActivity.startActivity(this, hospitalBean, department);
            } else {
                curPos = i;

                adapterDepart.notifyDataSetChanged();
            }
        } else {
            //sub
            ScheduleLHJKDepartment subDepartment = list_subDepart.get(i);
            AppointmentDoctorListActivity.startActivity(this, hospitalBean, subDepartment);
        }


    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {

        int i = view.getId();

        if (i == R.id.tv_save) {
            //显示预约规则
            AppointDataManager.getInstance().notifyShowAppointRule();
        }

    }


    /**
     * First of two chained requests: it shows the progress dialog, posts the hospital's org and
     * branch codes, replaces list_depart with the result and then starts processListNormalDepts.
     * On success the dialog stays open because the second request closes it; on a network error it
     * is closed here and the chain stops, leaving the lists and views unchanged.
     */
    private void processListDepts() {
        showProgressDialog("加载中", null, null);
        String serverUrl = Contants.APIURL.POST_LHJK_LISTDEPTS.getUrl();

        final RequestEntity<HospitalParam> subscribeDto = new RequestEntity<>();
        HospitalParam param = new HospitalParam();
        param.setUnifiedOrgCode(hospitalBean.getUnifiedOrgCode());
        param.setBranchCode(hospitalBean.getBranchCode());
        subscribeDto.setReqData(param);

        PostStringBuilder stringBuilder = OkHttpUtils.postString().url(serverUrl);
        stringBuilder
                .headers(subscribeDto.getHeader())
                .content(subscribeDto.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ScheduleLHJKDepartment>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ScheduleLHJKDepartment>> response,
                                           RequestCall requestCall) {

                        // Cleared before the status check, so a failed reply still leaves an empty
                        // list for the second request to append to.
                        list_depart.clear();
                        if (response.isOK()) {


                            if (response != null && response.getRstData() != null) {

                                list_depart.addAll(response.getRstData());
                            }
                        } else {

                            list_depart.clear();
                        }

                        // Runs whether or not the status was OK, so a rejected first reply still
                        // loads the second set.
                        processListNormalDepts();

                    }
                });
    }

    /**
     * Second request, sent with the same org and branch parameters; its results are appended after
     * those of processListDepts instead of replacing them.
     */
    private void processListNormalDepts() {
        String serverUrl = Contants.APIURL.POST_LHJK_LISTNORMALDEPTS.getUrl();

        final RequestEntity<HospitalParam> subscribeDto = new RequestEntity<>();
        HospitalParam param = new HospitalParam();
        param.setUnifiedOrgCode(hospitalBean.getUnifiedOrgCode());
        param.setBranchCode(hospitalBean.getBranchCode());
        subscribeDto.setReqData(param);

        PostStringBuilder stringBuilder = OkHttpUtils.postString().url(serverUrl);
        stringBuilder
                .headers(subscribeDto.getHeader())
                .content(subscribeDto.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ScheduleLHJKDepartment>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ScheduleLHJKDepartment>> response,
                                           RequestCall requestCall) {
            // Closes the dialog opened in processListDepts.
            dismissProgressDialog();
                        if (response.isOK()) {


                            if (response != null && response.getRstData() != null) {

                                list_depart.addAll(response.getRstData());
                            }
                        }

                        // Chooses the screen from the combined count. Zero departments hides the
                        // list container and shows the empty message. Otherwise the container is
                        // shown and the left adapter redraws, which also fills the right list for
                        // curPos. A failed status here still shows whatever the first request
                        // returned.
                        if(list_depart == null||list_depart.size() ==0){
                            llLinear.setVisibility(View.GONE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.empty_appointment_department);
                        }else{
                            llLinear.setVisibility(View.VISIBLE);
                            emptyViewLinear.setVisibility(View.GONE);
                            adapterDepart.notifyDataSetChanged();
                        }


                    }
                });
    }


    /**
     * Gives the base class the contact found in parseIntent, or null when none was found.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }


}
