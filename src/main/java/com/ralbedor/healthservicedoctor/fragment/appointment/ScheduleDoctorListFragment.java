/*
 * Lists the doctors of one department and opens a doctor's schedule page when a row is tapped.
 * onCreate reads the arguments set by newInstance, and onCreateView binds the views and builds the
 * adapter. Each time the page becomes visible, it asks the shared AppointDataManager for doctors,
 * passing null where a day would go. The reply comes back through processDoctors, which fills the
 * list or shows the empty view. A click builds LoadScheduleLHJKParams from the hospital,
 * department and doctor, covering startTime through startTime plus appointDays.
 */
package com.ralbedor.healthservicedoctor.fragment.appointment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentScheduleListActivity;
import com.ralbedor.healthservicedoctor.fragment.BasePagerFragment;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.AppointDataManager;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.GlideUtil;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.LoadScheduleLHJKParams;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ScheduleLHJKDepartment;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ScheduleLHJKDoctor;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示所有医生列表.
 */
public class ScheduleDoctorListFragment extends BasePagerFragment
        implements MultiItemTypeAdapter.OnItemClickListener, AppointDataManager.ProcessDoctorsCallback {
    /**
     * Bundle keys for the start day, the hospital and the department, shared between newInstance
     * and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String startTime;
    /**
     * Set only in onItemClick, to startTime plus appointDays.
     */
    private String endTime;
    private HospitalLHJKBean hospitalBean;
    private ScheduleLHJKDepartment scheduleDepartment;

    @BindView(R.id.recyclerview_doctor)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView tvEmpty;
    @BindView(R.id.empty_view_linear)
    LinearLayout mEmptyView;
    private CommonAdapter adapter;
    /**
     * Doctors shown in the list, refilled in place by processDoctors before the adapter is told to
     * redraw.
     */
    private ArrayList<ScheduleLHJKDoctor> list_doctor = new ArrayList<>();

    public ScheduleDoctorListFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the start day, hospital and department into the fragment arguments, which onCreate
     * reads back.
     */
    public static ScheduleDoctorListFragment newInstance(String param1, HospitalLHJKBean hospitalBean, ScheduleLHJKDepartment departmentBean) {
        ScheduleDoctorListFragment fragment = new ScheduleDoctorListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, hospitalBean);
        args.putSerializable(ARG_PARAM3, departmentBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            startTime = getArguments().getString(ARG_PARAM1);
            hospitalBean = (HospitalLHJKBean) getArguments().getSerializable(ARG_PARAM2);
            scheduleDepartment = (ScheduleLHJKDepartment) getArguments().getSerializable(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_schedule_doctor_list, container, false);
        // Views must be bound before initAdapter configures mRecyclerView.
        ButterKnife.bind(this, view);
        initAdapter();


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for doctor results with the shared manager; onDestroy removes this
        // registration.
        AppointDataManager.getInstance().addProcessDoctorsCallback(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page is shown it requests doctors again, passing null where the by-date
        // page passes a yyyyMMdd day.
        if (isVisibleToUser) {
            AppointDataManager.getInstance().notifyGetDoctors(null);
        }
    }

    @Override
    public void processDoctors(List<ScheduleLHJKDoctor> pDoctors) {
        // Only the page the user sees accepts the shared callback's result.
        if (!getUserVisibleHint()) {
            return;
        }
        // Clearing in both branches means a null or empty result also removes earlier doctors
        // before the empty message appears.
        list_doctor.clear();
        if (pDoctors == null || pDoctors.size() == 0) {
            showEmpty();
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            list_doctor.addAll(pDoctors);
        }

        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // Uses its own message string, separate from the one on the by-date page.
        tvEmpty.setText(R.string.no_schedule_doctor_data);
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a half-dp grey line between doctor rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(getActivity(), 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));

        adapter = new CommonAdapter<ScheduleLHJKDoctor>(getActivity(), R.layout.listitem_schedule_doctor
                , list_doctor) {
            @Override
            protected void convert(ViewHolder holder, ScheduleLHJKDoctor doctor, int position) {
                ImageView imageView = holder.getView(R.id.iv_doc_head);
                GlideUtil.load(R.drawable.doctor_head, R.drawable.doctor_head, doctor.getDocPic(), imageView);
                holder.setText(R.id.tv_doc_name, doctor.getDocName());
                holder.setText(R.id.tv_doc_degree, doctor.getDocTitle());

                // 号源等级为SPECIAL（专家）时显示专家标签,否则不显示
                if (!TextUtils.isEmpty(doctor.getSourceLevel()) && doctor.getSourceLevel().equals("SPECIAL")) {
                    holder.setVisible(R.id.tv_expert_tag, true);
                } else {
                    holder.setVisible(R.id.tv_expert_tag, false);
                }
            }
        };
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes list_doctor directly, since this adapter holds only doctor rows.
        ScheduleLHJKDoctor doctor = list_doctor.get(position);
        LoadScheduleLHJKParams params = new LoadScheduleLHJKParams();

        params.setUnifiedOrgCode(hospitalBean.getUnifiedOrgCode());
        params.setOrgName(hospitalBean.getOrgName());
        params.setBranchCode(hospitalBean.getBranchCode());
        params.setDeptCode(scheduleDepartment.getDeptCode());
        params.setDocCode(doctor.getDocCode());
        params.setScheduleDateStart(startTime);
        // With appointDays of 7, the end is seven days after startTime.
        endTime = DateUtil.getBackOrAddDateYYYYMMDD(DateUtil.stringToDateYYYYMMDD2(startTime), hospitalBean.getAppointDays());
        params.setScheduleDateEnd(endTime);
        // The source type is fixed to ONLINE for every request from this page.
        params.setSourceType("ONLINE");
        params.setDeptName(scheduleDepartment.getDeptName());
        params.setDoctorName(doctor.getDocName());
        AppointmentScheduleListActivity.start(getActivity(), params, "");
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long clicks are not consumed.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated so the shared manager stops calling this
        // fragment.
        AppointDataManager.getInstance().removeProcessDoctorsCallback(this);
    }
}
