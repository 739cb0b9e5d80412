/*
 * Runs a three-step booking wizard on one RecyclerView: hospitals, then that hospital's
 * departments, then each doctor schedule in the department. A time-slot popup then leads to the
 * confirmation screen. A shared rows list backs the adapter. Each load method fetches from the
 * server and passes its result to showStep, which sets step, refills rows and updates the titles
 * and empty view. Clicks read step to decide which object was tapped and what to load next. Back
 * reverses the steps using the stored hospitals and departments lists.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.newui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentLHJKParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.GetDoctorLHJKParams;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ListScheduleSubBeans;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.LoadScheduleLHJKBean;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ScheduleLHJKDepartment;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ScheduleLHJKDoctor;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ScheduleSubPeriodLHJKParams;
import com.ralbedor.healthservicedoctor.widget.popwindow.TimeIntervalNewWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 预约挂号（新版）：选医院 → 选科室 → 选医生的排班 → 选时段，然后到 AppointmentInfoNewActivity 确认。
 * 就诊人为 MyApplication.appointAccount 的联系人；为空时在确认界面选择。
 */
public class AppointmentHospitalNewActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Values stored in step; they decide how clicks are read, what back does and which titles
     * showStep sets.
     */
    private static final int STEP_HOSPITAL = 0;
    private static final int STEP_DEPARTMENT = 1;
    private static final int STEP_SCHEDULE = 2;

    private TextView toolbarTitle;
    private TextView tvTip;
    private RecyclerView mRecyclerView;
    private LinearLayout emptyViewLinear;
    private TextView emptyView;
    /**
     * Typed as Object because rows holds different bean types depending on the step; convert tells
     * them apart with instanceof.
     */
    private CommonAdapter<Object> adapter;

    private int step = STEP_HOSPITAL;
    // 当前显示的行：医院、科室或医生的排班
    private final List<Object> rows = new ArrayList<>();
    /**
     * Kept apart from rows so back navigation can show the earlier step again without a new
     * request.
     */
    private final List<Object> hospitals = new ArrayList<>();
    /**
     * Refilled on each successful department load. Schedules are not kept, so moving forward from
     * departments always requests them again.
     */
    private final List<Object> departments = new ArrayList<>();
    /**
     * Set by the hospital click and read by every later request and by the final booking
     * parameters; showStep's department title also uses it.
     */
    private HospitalLHJKBean hospital;
    /**
     * Set by the department click; its code filters the schedule request and its name titles the
     * schedule step.
     */
    private ScheduleLHJKDepartment department;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AppointmentHospitalNewActivity.class);
        // SINGLE_TOP reuses this activity when it is already on top, instead of stacking a second
        // wizard.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_hospital_new);
        setToolBar(R.id.toolbar, true);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyViewLinear = (LinearLayout) findViewById(R.id.empty_view_linear);
        emptyView = (TextView) findViewById(R.id.empty_view);
        initAdapter();
        // The adapter must exist before loadHospitals, because its response calls showStep, which
        // notifies the adapter.
        loadHospitals();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Object>(this, R.layout.listitem_appointment_new, rows) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                if (item instanceof HospitalLHJKBean) {
                    HospitalLHJKBean bean = (HospitalLHJKBean) item;
                    holder.setText(R.id.tv_title, bean.getOrgName());
                    holder.setText(R.id.tv_info, bean.hospitalGrade());
                    holder.setText(R.id.tv_extra, bean.getOrgAddress());
                } else if (item instanceof ScheduleLHJKDepartment) {
                    holder.setText(R.id.tv_title, ((ScheduleLHJKDepartment) item).getDeptName());
                    // Blanks the info and extra fields, which a recycled view could otherwise
                    // still hold from a hospital row.
                    holder.setText(R.id.tv_info, "");
                    holder.setText(R.id.tv_extra, "");
                } else {
                    // Rows of any other type are cast to DoctorSchedule, which is what the
                    // schedule step puts in rows.
                    DoctorSchedule row = (DoctorSchedule) item;
                    String title = row.doctor.getDocName() + " " + row.doctor.getDocTitle();
                    // Doctors at the "SPECIAL" source level get an expert suffix after their name
                    // and title.
                    if ("SPECIAL".equals(row.doctor.getSourceLevel())) {
                        title += "（专家）";
                    }
                    holder.setText(R.id.tv_title, title);
                    // The date goes through showDate, so a yyyyMMdd value becomes yyyy-MM-dd plus
                    // the weekday, followed by the registration period.
                    holder.setText(R.id.tv_info, showDate(row.schedule.getScheduleDate()) + " " + row.schedule.getRegPeriod());
                    holder.setText(R.id.tv_extra, "费用：" + row.schedule.getMedicalFee() + "元");
                }
            }
        };
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // showStep sets step and rows together, so step tells which kind of object sits at this
        // position.
        Object item = rows.get(position);
        if (step == STEP_HOSPITAL) {
            hospital = (HospitalLHJKBean) item;
            // The department list replaces the hospital list only when the request succeeds; on
            // failure the hospital step stays on screen, although hospital is already updated.
            loadDepartments();
        } else if (step == STEP_DEPARTMENT) {
            department = (ScheduleLHJKDepartment) item;
            loadDoctorSchedules();
        } else {
            // Schedule clicks do not change step; they open the time-slot popup once the slots
            // arrive.
            loadScheduleSub((DoctorSchedule) item);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 返回上一步；在医院列表时关闭
     */
    @Override
    public void onBackPressed() {
        // Going back from schedules reuses the stored departments list. The hospital and
        // department selections stay set until the next click replaces them.
        if (step == STEP_SCHEDULE) {
            showStep(STEP_DEPARTMENT, departments);
        } else if (step == STEP_DEPARTMENT) {
            showStep(STEP_HOSPITAL, hospitals);
        } else {
            super.onBackPressed();
        }
    }

    private void showStep(int newStep, List<Object> list) {
        // step is set first because the title branch and the empty-view text below read it. The
        // list passed in is never rows itself, so clearing rows before addAll does not lose the
        // data.
        step = newStep;
        rows.clear();
        rows.addAll(list);
        // The department step needs hospital to be set and the schedule step needs department,
        // because their titles are read from them.
        if (step == STEP_HOSPITAL) {
            toolbarTitle.setText("预约挂号");
            tvTip.setText("请选择医院");
        } else if (step == STEP_DEPARTMENT) {
            toolbarTitle.setText(hospital.getOrgName());
            tvTip.setText("请选择科室");
        } else {
            toolbarTitle.setText(department.getDeptName());
            tvTip.setText("请选择医生的排班");
        }
        // An empty step hides the list and shows a message that names what this step has none of.
        if (rows.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(step == STEP_HOSPITAL ? "暂无可预约的医院" : step == STEP_DEPARTMENT ? "暂无可预约的科室" : "暂无排班");
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
        }
        // Called in every case, including empty, so the adapter reflects the cleared and refilled
        // rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * 可预约的医院（IsReservation 为 "0"）
     */
    private void loadHospitals() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_LHJK_LISTHOSPITALS.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalLHJKBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HospitalLHJKBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // hospitals is cleared before the result is checked, so a rejected
                        // response shows an empty hospital step with the server's message rather
                        // than old rows.
                        hospitals.clear();
                        if (response.isOK()) {
                            if (response.getRstData() != null) {
                                for (HospitalLHJKBean bean : response.getRstData()) {
                                    // Hospitals with any other IsReservation value, including
                                    // null, are dropped.
                                    if ("0".equals(bean.getIsReservation())) {
                                        hospitals.add(bean);
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                        showStep(STEP_HOSPITAL, hospitals);
                    }
                });
    }

    /**
     * 医院的科室；有下级科室的列出下级科室
     */
    private void loadDepartments() {
        showProgressDialog("加载中", null, null);
        HospitalParam param = new HospitalParam();
        // The hospital is identified by its UnifiedOrgCode and BranchCode pair, here and in every
        // later request.
        param.setUnifiedOrgCode(hospital.getUnifiedOrgCode());
        param.setBranchCode(hospital.getBranchCode());
        RequestEntity<HospitalParam> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(param);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_LHJK_LISTDEPTS.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ScheduleLHJKDepartment>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ScheduleLHJKDepartment>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Unlike the hospital load, a rejected response leaves departments and the
                        // current step untouched.
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            return;
                        }
                        departments.clear();
                        if (response.getRstData() != null) {
                            for (ScheduleLHJKDepartment dept : response.getRstData()) {
                                // Flattens one level. A department with children is replaced by
                                // those children, so departments A (no children) and B (children
                                // B1, B2) list as A, B1, B2. Children of children are not
                                // expanded.
                                if (dept.getChildren() == null || dept.getChildren().size() == 0) {
                                    departments.add(dept);
                                } else {
                                    departments.addAll(dept.getChildren());
                                }
                            }
                        }
                        showStep(STEP_DEPARTMENT, departments);
                    }
                });
    }

    /**
     * 科室在可预约日期内有排班的医生，每条排班一行
     */
    private void loadDoctorSchedules() {
        // 可预约日期：今天起（当天不可约时从明天起）共 AppointDays 天
        String startDate = DateUtil.getNowDateYYYYMMDD2String();
        if (hospital.getCanAppointToday() == 1) {
            startDate = DateUtil.getBackOrAddDateYYYYMMDD(DateUtil.stringToDateYYYYMMDD2(startDate), 1);
        }
        // endDate is AppointDays days after startDate. With CanAppointToday 1 and AppointDays 7,
        // the range runs from tomorrow to eight days from today; with any other value it runs from
        // today to seven days from today.
        String endDate = DateUtil.getBackOrAddDateYYYYMMDD(DateUtil.stringToDateYYYYMMDD2(startDate), hospital.getAppointDays());
        GetDoctorLHJKParams params = new GetDoctorLHJKParams();
        params.setUnifiedOrgCode(hospital.getUnifiedOrgCode());
        params.setBranchCode(hospital.getBranchCode());
        params.setDeptCode(department.getDeptCode());
        params.setScheduleDateStart(startDate);
        params.setScheduleDateEnd(endDate);
        // Only schedules of source type "ONLINE" are requested.
        params.setSourceType("ONLINE");

        showProgressDialog("加载中", null, null);
        RequestEntity<GetDoctorLHJKParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_LISTDEPTDOCTORS.getUrl())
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
                    public void onResponse(ResponseEntity<List<ScheduleLHJKDoctor>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            return;
                        }
                        // Built fresh each time. Each DoctorSchedule pairs one doctor with one of
                        // its schedules, so a doctor with three schedules gives three rows.
                        List<Object> list = new ArrayList<>();
                        if (response.getRstData() != null) {
                            for (ScheduleLHJKDoctor doctor : response.getRstData()) {
                                // Doctors whose schedule list is null are skipped; an empty list
                                // adds no rows anyway.
                                if (doctor.getSchedules() == null) {
                                    continue;
                                }
                                for (LoadScheduleLHJKBean schedule : doctor.getSchedules()) {
                                    list.add(new DoctorSchedule(doctor, schedule));
                                }
                            }
                        }
                        showStep(STEP_SCHEDULE, list);
                    }
                });
    }

    /**
     * 排班的号源时段，选定后去确认预约
     */
    private void loadScheduleSub(final DoctorSchedule row) {
        ScheduleSubPeriodLHJKParams params = new ScheduleSubPeriodLHJKParams();
        params.setUnifiedOrgCode(hospital.getUnifiedOrgCode());
        params.setBranchCode(hospital.getBranchCode());
        // The slot request is keyed by the chosen schedule's source code.
        params.setSourceCode(row.schedule.getSourceCode());

        showProgressDialog("加载中", null, null);
        RequestEntity<ScheduleSubPeriodLHJKParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_LISTSCHEDULESUB.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<ListScheduleSubBeans>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<ListScheduleSubBeans>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            return;
                        }
                        // With no slots no popup opens, and the user stays on the schedule list.
                        if (response.getRstData() == null || response.getRstData().size() == 0) {
                            ToastUtil.showLongToast("没有获取到排班的时间段数据！");
                            return;
                        }
                        showTimeWindow(row, response.getRstData());
                    }
                });
    }

    private void showTimeWindow(final DoctorSchedule row, List<ListScheduleSubBeans> subs) {
        // The same formatted date goes into the popup header and to the confirmation screen.
        final String date = showDate(row.schedule.getScheduleDate());
        final TimeIntervalNewWindow timeWindow = new TimeIntervalNewWindow(this, subs, "就诊日期：" + date + " " + row.schedule.getRegPeriod());
        timeWindow.setOnItemClickListener(new TimeIntervalNewWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ListScheduleSubBeans sub) {
                timeWindow.dismiss();
                AppointmentLHJKParam params = new AppointmentLHJKParam();
                params.setUnifiedOrgCode(hospital.getUnifiedOrgCode());
                params.setOrgName(hospital.getOrgName());
                params.setOrgUrl(hospital.getOrgUrl());
                params.setBranchCode(hospital.getBranchCode());
                params.setDeptCode(department.getDeptCode());
                params.setDeptName(department.getDeptName());
                params.setDocCode(row.doctor.getDocCode());
                params.setDocName(row.doctor.getDocName());
                params.setSourceLevel(row.doctor.getSourceLevel());
                // The register type follows the source level: "SPECIAL" stays "SPECIAL", and
                // anything else, including null, becomes "ORDINARY".
                params.setRegisterType("SPECIAL".equals(row.doctor.getSourceLevel()) ? "SPECIAL" : "ORDINARY");
                params.setRegistrationDate(row.schedule.getScheduleDate());
                // Joins the schedule's registration period with the slot's start and end as HH:mm:
                // the period, a space, then start~end.
                params.setAppointPeriod(row.schedule.getRegPeriod() + " "
                        + DateUtil.stringToStringHHmm(sub.getStartTime()) + "~" + DateUtil.stringToStringHHmm(sub.getEndTime()));
                params.setMedicalFee(row.schedule.getMedicalFee());
                // Source code and number come from the chosen slot, not from the schedule, so they
                // pick out the exact time slot.
                params.setSourceCode(sub.getSourceCode());
                params.setSourceNum(sub.getSourceNum());
                // The whole hospital bean is passed as well as the fields copied into params,
                // together with the appointAccount held at click time.
                AppointmentInfoNewActivity.start(AppointmentHospitalNewActivity.this, params, hospital, date,
                        MyApplication.newInstance().appointAccount);
            }
        });
        // Shown at the bottom of the whole window rather than next to the tapped row.
        timeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * yyyyMMdd → yyyy-MM-dd 周几
     */
    private String showDate(String scheduleDate) {
        // Both parts parse the same input with the pattern yyyyMMdd, so scheduleDate must be in
        // that form.
        return DateUtil.StrToStrFormat(scheduleDate, "yyyyMMdd", "yyyy-MM-dd") + " " + DateUtil.getWeek(scheduleDate, "yyyyMMdd");
    }

    /**
     * 医生的一条排班
     */
    private static class DoctorSchedule {
        /**
         * Holds both objects so a row can show doctor and schedule fields, and later steps can
         * read the schedule's source code and the doctor's codes.
         */
        final ScheduleLHJKDoctor doctor;
        final LoadScheduleLHJKBean schedule;

        DoctorSchedule(ScheduleLHJKDoctor doctor, LoadScheduleLHJKBean schedule) {
            this.doctor = doctor;
            this.schedule = schedule;
        }
    }
}
