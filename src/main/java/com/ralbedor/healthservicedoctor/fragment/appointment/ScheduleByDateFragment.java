/*
 * Shows a horizontal strip of bookable days and, below it, the doctors who have schedules on the
 * chosen day. There is one tab per day of the hospital's appointDays, counted from startTime.
 * onCreate reads the arguments set by newInstance, and onCreateView binds the views, builds both
 * adapters and then fills the date list. A day is chosen when the page becomes visible or when a
 * tab is tapped: this sets curPos and asks the shared AppointDataManager for that day's doctors.
 * The reply reaches processDoctors, which fills the doctor list or shows the empty view. Tapping a
 * doctor opens AppointmentScheduleListActivity with parameters built from the hospital,
 * department, doctor and date range.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 通过日期获取号源列表-所有医生列表
 */
public class ScheduleByDateFragment extends BasePagerFragment implements MultiItemTypeAdapter.OnItemClickListener, AppointDataManager.ProcessDoctorsCallback {
    /**
     * Bundle keys for the start day, the hospital and the department; newInstance writes them and
     * onCreate reads them back under the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Start day from newInstance; it is parsed with DateUtil.stringToDateYYYYMMDD2 both to build
     * the date tabs and to compute the end of the range passed on a doctor click.
     */
    private String startTime;
    private HospitalLHJKBean hospitalBean;
    private ScheduleLHJKDepartment scheduleDepartment;

    @BindView(R.id.recyclerview_date)
    RecyclerView mRecyclerViewDate;
    @BindView(R.id.recyclerview_doctor)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView tvEmpty;
    @BindView(R.id.empty_view_linear)
    LinearLayout mEmptyView;

    private CommonAdapter adapter;
    private CommonAdapter adapterDate;
    /**
     * Doctors for the chosen day, refilled in place by processDoctors before the doctor adapter is
     * told to redraw.
     */
    private ArrayList<ScheduleLHJKDoctor> list_doctor = new ArrayList<>();
    /**
     * One entry per bookable day, built by initDateData; the entry at index curPos is the selected
     * tab.
     */
    private ArrayList<WeekDate> list_date = new ArrayList<>();

    /**
     * Index of the selected date tab; -1 draws every tab as unselected until the page becomes
     * visible or a tab is clicked.
     */
    private int curPos = -1;

    public ScheduleByDateFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the start day, hospital and department into the fragment arguments, which onCreate
     * reads back.
     */
    public static ScheduleByDateFragment newInstance(String param1, HospitalLHJKBean hospitalBean, ScheduleLHJKDepartment departmentBean) {
        ScheduleByDateFragment fragment = new ScheduleByDateFragment();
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
        View view = inflater.inflate(R.layout.fragment_schedule_by_date, container, false);
        // Views must be bound before the init methods below, because those methods configure
        // mRecyclerViewDate and mRecyclerView and attach adapters to them.
        ButterKnife.bind(this, view);

        // Order matters: initDateData calls adapterDate.notifyDataSetChanged, so the date adapter
        // must already exist.
        initDateAdapter();
        initDoctorAdapter();
        initDateData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for doctor results with the shared AppointDataManager; onDestroy removes the
        // same registration.
        AppointDataManager.getInstance().addProcessDoctorsCallback(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView. list_date is only filled after
        // adapterDate is created, so a non-empty list also means the adapter exists. Each time the
        // page is shown, the first day is selected again and its doctors are requested.
        if (isVisibleToUser && list_date.size() > 0) {
            curPos = 0;
            adapterDate.notifyDataSetChanged();
            WeekDate date = list_date.get(curPos);
            AppointDataManager.getInstance().notifyGetDoctors(date.getCurTime());
        }
    }

    /**
     * 获取从开始时间到结束时间的具体日期和星期
     */
    private void initDateData() {
        // Clearing first keeps a repeated onCreateView from appending a second set of tabs to the
        // list.
        list_date.clear();
        // 从开始时间,依次获取到结束时间的日期
        Calendar calendar = Calendar.getInstance();
        Date startDate = DateUtil.stringToDateYYYYMMDD2(startTime);

        // Builds one tab for each offset from 0 to appointDays-1 after the start day. With
        // appointDays of 3, the tabs are the start day and the two days after it. A value of zero
        // or less leaves the list empty.
        for (int i = 0; i < hospitalBean.getAppointDays(); i++) {
            String curDay = DateUtil.getBackOrAddDateYYYYMMDD(startDate, i);
            // The single Calendar is reset to each day so that DateUtil.getWeek reads that day's
            // weekday.
            calendar.setTime(DateUtil.stringToDateYYYYMMDD2(curDay));

            WeekDate date = new WeekDate();
            date.setCurTime(curDay);
            // curDay is in yyyyMMdd form; the tab shows it as MM-dd, while curTime keeps the full
            // form for the doctor request.
            date.setShortDate(DateUtil.StrToStrFormat(curDay, "yyyyMMdd", "MM-dd"));
            date.setWeek(DateUtil.getWeek(calendar));
            list_date.add(date);
        }

        adapterDate.notifyDataSetChanged();
    }

    @Override
    public void processDoctors(List<ScheduleLHJKDoctor> pDoctors) {
        // Results arrive through the shared manager callback; returning when the page is not
        // visible means only the page the user sees updates its list.
        if (!getUserVisibleHint()){
            return;
        }

        // The list is cleared in both branches, so a null or empty result also removes the
        // previous day's doctors before the empty view is shown.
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
        tvEmpty.setText(R.string.no_schedule_doctor_data_by_date);
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void initDateAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewDate.setLayoutManager(manager);
        // Draws a 1 dp green divider between tabs, with no line after the last tab.
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(getActivity(), 1f), getResources().getColor(R.color.color_green_bee7d5));
        recycleViewDivider.setDrawLastLine(false);
        mRecyclerViewDate.addItemDecoration(recycleViewDivider);

        adapterDate = new CommonAdapter<WeekDate>(getActivity(), R.layout.listitem_schedule_date,
                list_date) {
            @Override
            protected void convert(ViewHolder holder, WeekDate item, int position) {
                holder.setText(R.id.tv_week, item.getWeek());
                holder.setText(R.id.tv_date, item.getShortDate());
                // The background depends on both selection and position: the first tab gets a
                // left-rounded shape, the last a right-rounded one, and the rest a middle look.
                // With seven days, tab 0 is left, tab 6 is right and tabs 1 to 5 are middle. With
                // a single day, position 0 is tested first and gets the left shape.
                if (curPos == position) {
                    if (position == 0) {
                        // 若为左侧第一列，设置左侧两个角为圆角
                        holder.setBackgroundRes(R.id.llty_schedule_date, R.drawable.shape_shedule_week_left_tab_checked_bg);
                    } else if (position == list_date.size() - 1) {//不是左侧列，若为右侧第一列，需将右侧两个角设为圆角
                        holder.setBackgroundRes(R.id.llty_schedule_date, R.drawable.shape_shedule_week_right_tab_checked_bg);
                    } else {
                        // 如果非第一列也非最后一列，就是中间列，直接设置颜色即可
                        holder.setBackgroundColor(R.id.llty_schedule_date, getResources().getColor(R.color.color_green_bee7d5));
                    }
                    holder.setTextColorRes(R.id.tv_week, R.color.color_black_434343);
                    holder.setTextColorRes(R.id.tv_date, R.color.color_black_434343);
                } else {
                    if (position == 0) {
                        // 若为左侧第一列，设置左侧两个角为圆角
                        holder.setBackgroundRes(R.id.llty_schedule_date, R.drawable.shape_shedule_week_left_tab_unchecked_bg);
                    } else if (position == list_date.size() - 1) {//不是左侧列，若为右侧第一列，需将右侧两个角设为圆角
                        holder.setBackgroundRes(R.id.llty_schedule_date, R.drawable.shape_shedule_week_right_tab_unchecked_bg);
                    } else {
                        // 如果非第一列也非最后一列，就是中间列
                        holder.setBackgroundRes(R.id.llty_schedule_date, R.drawable.shape_shedule_week_middle_tab_unchecked_bg);
                    }
                    // Every branch sets both the background and the text colors, so a recycled tab
                    // view never keeps the look of its previous position.
                    holder.setTextColorRes(R.id.tv_week, R.color.gray);
                    holder.setTextColorRes(R.id.tv_date, R.color.gray);
                }
            }
        };
        // The fragment handles clicks for both adapters; onItemClick tells them apart by view id.
        adapterDate.setOnItemClickListener(this);
        mRecyclerViewDate.setAdapter(adapterDate);
    }

    private void initDoctorAdapter() {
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
        // Both adapters report here: a view with id llty_schedule_date is taken as a date tab, and
        // any other view as a doctor row.
        int id = view.getId();
        if (id == R.id.llty_schedule_date) {
            //获取日期,刷新数据
            curPos = position;
            adapterDate.notifyDataSetChanged();
            WeekDate date = list_date.get(curPos);
            AppointDataManager.getInstance().notifyGetDoctors(date.getCurTime());
        } else {
            //点击跳转预约号源-具体医生页面
            WeekDate date = list_date.get(curPos);
            ScheduleLHJKDoctor doctor = list_doctor.get(position);
            // The request covers the whole bookable window starting at startTime, not only the
            // selected day.
            LoadScheduleLHJKParams params = new LoadScheduleLHJKParams();
            params.setUnifiedOrgCode(hospitalBean.getUnifiedOrgCode());
            params.setOrgName(hospitalBean.getOrgName());
            params.setBranchCode(hospitalBean.getBranchCode());
            params.setDeptCode(scheduleDepartment.getDeptCode());
            params.setDocCode(doctor.getDocCode());
            params.setScheduleDateStart(startTime);
            // The end is startTime plus appointDays. With appointDays of 7, it is seven days after
            // the start, one day past the last tab at offset 6.
            params.setScheduleDateEnd(DateUtil.getBackOrAddDateYYYYMMDD(DateUtil.stringToDateYYYYMMDD2(startTime), hospitalBean.getAppointDays()));//结束日期为开始日期加可预约天数
            // The source type is fixed to ONLINE for every request from this page.
            params.setSourceType("ONLINE");
            params.setDeptName(scheduleDepartment.getDeptName());
            params.setDoctorName(doctor.getDocName());
            AppointmentScheduleListActivity.start(getActivity(), params, "");
        }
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

    /**
     * Holds one bookable day in three forms: the weekday label, the MM-dd label shown on the tab,
     * and the yyyyMMdd value sent with doctor requests.
     */
    public static class WeekDate {
        private String week;//周几
        private String shortDate;//日期 月-天
        private String curTime;//日期 年月日

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getShortDate() {
            return shortDate;
        }

        public void setShortDate(String shortDate) {
            this.shortDate = shortDate;
        }


        public String getCurTime() {
            return curTime;
        }

        public void setCurTime(String curTime) {
            this.curTime = curTime;
        }
    }
}
