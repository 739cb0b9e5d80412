/*
 * Shows the doctors of one department in two tabs, one listing by doctor and one by date, each a
 * fragment built from the same start date, hospital and department. parseIntent computes the
 * appointment window once: start is today, or tomorrow when getCanAppointToday returns 1, and the
 * end lies getAppointDays days after start. The activity registers with AppointDataManager as the
 * doctors provider. When callGetDoctors is invoked it posts a doctor query and publishes the
 * result back through notifyProcessDoctors, passing null on a failed status.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.fragment.appointment.ScheduleByDateFragment;
import com.ralbedor.healthservicedoctor.fragment.appointment.ScheduleDoctorListFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.AppointDataManager;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.TabLayoutUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.GetDoctorLHJKParams;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ScheduleLHJKDepartment;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ScheduleLHJKDoctor;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 预约：医生列表
 */
public class AppointmentDoctorListActivity extends BaseNeedContactActivity implements AppointDataManager.GetDoctorsCallback {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private MyFragmentPageAdapter pagerAdapter;
    /**
     * The insertion order of this map is the tab order, so the by-doctor tab comes first.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    /**
     * Department whose code is queried and whose name titles the screen; it arrives under the
     * "account" extra.
     */
    private ScheduleLHJKDepartment subDepartment;
    private ContactData contactData = null;
    /**
     * endTime and startTime are date strings from DateUtil that bound the default query window;
     * both stay null when no hospital was passed.
     */
    private String endTime;
    private String startTime;
    private HospitalLHJKBean hospitalBean;
    private Fragment scheduleDoctorListFragment;
    private Fragment scheduleByDateFragment;

    /**
     * The hospital goes under "data" and the department under "account", the same keys parseIntent
     * reads.
     */
    public static void startActivity(Context mContext, HospitalLHJKBean hospitalBean, ScheduleLHJKDepartment subDepartment) {

        Intent intent = new Intent(mContext, AppointmentDoctorListActivity.class);
        intent.putExtra("data", hospitalBean);
        intent.putExtra("account", subDepartment);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appointment_doctor_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        // Joins the shared activities list; onDestroy removes it together with the
        // AppointDataManager callback registered below.
        AppointmentHospitalListActivity.activities.add(this);

        // parseIntent must come before initPagerAdapter, because the fragments are created with
        // startTime, hospitalBean and subDepartment.
        parseIntent();
        initPagerAdapter();
        // From here until onDestroy, AppointDataManager can route doctor requests to
        // callGetDoctors.
        AppointDataManager.getInstance().addGetDoctorsCallback(this);
    }

    /**
     * Derives the date window and then reads the department; a missing department returns before
     * the title and contact lookup, leaving contactData null.
     */
    private void parseIntent() {

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        hospitalBean = (HospitalLHJKBean) intent.getSerializableExtra("data");
        if(hospitalBean!=null){
            startTime = DateUtil.getNowDateYYYYMMDD2String();
            // A value of 1 moves the start one day forward. Example: with today as day D, a flag
            // of 1 and getAppointDays of 7, start is D+1 and end is D+8; with any other flag,
            // start is D and end is D+7.
            if (hospitalBean.getCanAppointToday() == 1) {


                startTime = DateUtil.getBackOrAddDateYYYYMMDD(DateUtil.stringToDateYYYYMMDD2(startTime), 1);

            }
            endTime = DateUtil.getBackOrAddDateYYYYMMDD(DateUtil.stringToDateYYYYMMDD2(startTime), hospitalBean.getAppointDays());

        }

        subDepartment = (ScheduleLHJKDepartment) intent.getSerializableExtra("account");
        if (subDepartment == null) {
            return;
        }

        toolbarTitle.setText(subDepartment.getDeptName());

        String appointAccount = MyApplication.newInstance().appointAccount;
        if (TextUtils.isEmpty(appointAccount)) {
            return;
        }

        contactData = MyContactManager.getInstance().getContactByIm(MyApplication.newInstance().appointAccount);

    }


    private void initPagerAdapter() {
        scheduleDoctorListFragment = ScheduleDoctorListFragment.newInstance(startTime, hospitalBean, subDepartment);

        scheduleByDateFragment = ScheduleByDateFragment.newInstance(startTime, hospitalBean, subDepartment);

        titleFragmentMap.put("按医生预约", scheduleDoctorListFragment);
        titleFragmentMap.put("按日期预约", scheduleByDateFragment);

        pagerAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), titleFragmentMap);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        // post delays sizing the indicators until the queued UI work has run, so the tabs created
        // by setupWithViewPager are in place; the two 40s are passed straight to TabLayoutUtil.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(AppointmentDoctorListActivity.this, tabLayout, 40, 40);
            }
        });
    }


    /**
     * Posts the query behind a progress dialog and closes the dialog on every outcome. On success,
     * the title gets the doctor count when the list is non-empty, and the list, possibly null or
     * empty, is passed to notifyProcessDoctors. A failed status publishes null and toasts the
     * server's message; a network error only toasts and publishes nothing.
     */
    private void processGetDoctors(GetDoctorLHJKParams params) {
        showProgressDialog("处理中", null, null);

        final RequestEntity<GetDoctorLHJKParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);
        String serverUrl = Contants.APIURL.POST_LHJK_LISTDOCTORS.getUrl();
        PostStringBuilder stringBuilder = OkHttpUtils.postString().url(serverUrl);
        stringBuilder
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<ScheduleLHJKDoctor>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<ScheduleLHJKDoctor>> response,
                                           RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            if(response.getRstData()!=null&&response.getRstData().size()>0){

                                // Example: department name X with 5 doctors gives the title X(5);
                                // an empty result keeps the previous title.
                                toolbarTitle.setText(subDepartment.getDeptName()+"("+response.getRstData().size()+")");
                            }
                            AppointDataManager.getInstance().notifyProcessDoctors(response.getRstData());

                        } else {
                            AppointDataManager.getInstance().notifyProcessDoctors(null);
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void callGetDoctors(String startTime) {
        String start;
        String end;
        if (TextUtils.isEmpty(startTime)) {
            start = this.startTime;
            end = this.endTime;
        } else {
            start = startTime;
            end = DateUtil.getBackOrAddDateYYYYMMDD(DateUtil.stringToDateYYYYMMDD2(startTime), 1);
        }

        GetDoctorLHJKParams params = new GetDoctorLHJKParams();
        params.setBranchCode(hospitalBean.getBranchCode());
        params.setUnifiedOrgCode(hospitalBean.getUnifiedOrgCode());
        params.setDeptCode(subDepartment.getDeptCode());
        params.setScheduleDateStart(start);
        params.setScheduleDateEnd(end);
        params.setSourceType("OFFLINE");

        processGetDoctors(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppointmentHospitalListActivity.activities.remove(this);
        // Unregistering here stops AppointDataManager from calling back into the destroyed
        // activity.
        AppointDataManager.getInstance().removeGetDoctorsCallback(this);

    }

    /**
     * Gives the base class the contact looked up in parseIntent, or null when none was found.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
