/*
 * Lists the schedule slots for the department or doctor named in the LoadScheduleLHJKParams extra,
 * and turns a tapped slot into a booking. onCreate reads the extras, builds two adapters over two
 * lists, then posts one request. The response is sorted by date into arrayListAll and copied into
 * arrayListPart. The full list is shown or hidden with the tv_loadMore toggle. A tapped item fills
 * the shared createAppiontmentParams with the slot's date, fees and source code plus the
 * department and doctor from the request, then opens AppointmentInfoActivity.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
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
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentLHJKParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.LoadScheduleLHJKBean;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.LoadScheduleLHJKParams;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class AppointmentScheduleListActivity extends BaseNeedContactActivity implements MultiItemTypeAdapter.OnItemClickListener {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview_schedule_part)
    RecyclerView mRecyclerViewPart;
    @BindView(R.id.recyclerview_schedule_all)
    RecyclerView mRecyclerViewAll;

    @BindView(R.id.item_title)
    TextView tvTitle;

    @BindView(R.id.tv_loadMore)
    TextView tvShowOrHideAll;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.ll_linear)
    LinearLayout llLinear;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    private ArrayList<LoadScheduleLHJKBean> arrayListAll = new ArrayList<>();
    private ArrayList<LoadScheduleLHJKBean> arrayListPart = new ArrayList<>();
    private CommonAdapter adapterPart;
    private CommonAdapter adapterAll;
    private LoadScheduleLHJKParams loadScheduleParams;
    /**
     * Raw "data2" extra. It only decides whether the booking type becomes SPECIAL or ORDINARY.
     */
    private String RegisterType;
    /**
     * Filled partly in parseIntent and partly on item click (the chosen schedule's date, fees,
     * source code, department and doctor), and reused across clicks.
     */
    private AppointmentLHJKParam createAppiontmentParams = new AppointmentLHJKParam();

    /**
     * schedules travels under "data" and isSpecial under "data2". parseIntent reads back exactly
     * these two keys.
     */
    public static void start(Activity context, LoadScheduleLHJKParams schedules, String isSpecial) {
        Intent intent = new Intent(context, AppointmentScheduleListActivity.class);
        intent.putExtra("data", schedules);
        intent.putExtra("data2", isSpecial);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_department_detail_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        AppointmentHospitalListActivity.activities.add(this);

        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setText("排班信息");
        // parseIntent must run first, because processLoadSchedule sends the loadScheduleParams it
        // sets. The adapters must exist before the response arrives, because processScheduleData
        // calls notifyDataSetChanged on both.
        parseIntent();
        initPartAdapter();
        initAllAdapter();
        processLoadSchedule(loadScheduleParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppointmentHospitalListActivity.activities.remove(this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Stays null when the extra is absent. In that case the title and the base booking params
        // are left unset.
        loadScheduleParams = (LoadScheduleLHJKParams) intent.getSerializableExtra("data");
        RegisterType = intent.getStringExtra("data2");
        if (loadScheduleParams != null) {
            // An empty doctor name shows only the department. Otherwise department D and doctor N
            // give the title "D-N".
            if (loadScheduleParams.getDoctorName().equals("")) {
                toolbarTitle.setText(loadScheduleParams.getDeptName());
            } else {
                toolbarTitle.setText(loadScheduleParams.getDeptName() + "-" + loadScheduleParams.getDoctorName());
            }
            createAppiontmentParams.setUnifiedOrgCode(loadScheduleParams.getUnifiedOrgCode());
            createAppiontmentParams.setOrgName(loadScheduleParams.getOrgName());
            createAppiontmentParams.setBranchCode(loadScheduleParams.getBranchCode());
            // Only a non-empty value containing "专家" selects SPECIAL. Null, empty or any other
            // text falls back to ORDINARY.
            if (!TextUtils.isEmpty(RegisterType)&&RegisterType.contains("专家")){
                createAppiontmentParams.setRegisterType("SPECIAL");
            }else{
                createAppiontmentParams.setRegisterType("ORDINARY");
            }
        }
        if (TextUtils.isEmpty(MyApplication.newInstance().appointAccount)){
            return;
        }
        // The contact is looked up only when an appointment account is set. Otherwise contactData
        // stays null.
        contactData = MyContactManager.getInstance().getContactByIm(MyApplication.newInstance().appointAccount);
    }

    private void initPartAdapter() {
        mRecyclerViewPart.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewPart.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // The true flag makes this adapter tag its rows as "partItem", which is how onItemClick
        // knows which list a position belongs to.
        adapterPart = new MyCommonAdapter(this, R.layout.item_schedule, arrayListPart, true);
        adapterPart.setOnItemClickListener(this);
        mRecyclerViewPart.setAdapter(adapterPart);
    }

    private void initAllAdapter() {
        mRecyclerViewAll.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewAll.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // Both adapters share this activity as click listener. The full-list adapter passes false,
        // so its rows carry no tag.
        adapterAll = new MyCommonAdapter(this, R.layout.item_schedule, arrayListAll, false);
        adapterAll.setOnItemClickListener(this);
        mRecyclerViewAll.setAdapter(adapterAll);
    }

    @OnClick(R.id.tv_loadMore)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_loadMore:
                // The label text itself holds the toggle state. Any text other than the hide
                // label, including the layout's initial text, counts as hidden, so the tap shows
                // the full list and switches the label.
                if (!tvShowOrHideAll.getText().toString().equals("隐藏全部排班")) {
                    tvShowOrHideAll.setText("隐藏全部排班");
                    mRecyclerViewAll.setVisibility(View.VISIBLE);
                } else {
                    tvShowOrHideAll.setText("显示全部排班");
                    mRecyclerViewAll.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // 部分排班的条目带有 "partItem" 标签
        LoadScheduleLHJKBean schedule;
        Object tag = view.getTag();
        // Relies on the clicked view carrying the tag that convert sets on llty_schedule for the
        // part adapter. Any untagged view is indexed into arrayListAll, so the position must come
        // from the adapter of that same list.
        if (tag != null && tag.toString().equals("partItem")) {
            schedule = arrayListPart.get(position);
        } else {
            schedule = arrayListAll.get(position);
        }
        // The weekday name is derived from the schedule date in yyyyMMdd form, the same format
        // that convert uses.
        String weekDay = DateUtil.getWeek(schedule.getScheduleDate(), "yyyyMMdd");
        // A date D, weekday W and period P give the label "D W(P)", which is stored as the
        // registration date.
        String shiftName = schedule.getScheduleDate()+" "+weekDay + "(" + schedule.getRegPeriod() + ")";
        createAppiontmentParams.setMedicalFee(schedule.getMedicalFee());
        createAppiontmentParams.setPayMoney(schedule.getRegFee());
        createAppiontmentParams.setRegistrationDate(shiftName);
        createAppiontmentParams.setSourceCode(schedule.getSourceCode());
        // Department and doctor come from the request params, not from the tapped schedule, so
        // every slot on this screen books the same department and doctor.
        createAppiontmentParams.setDeptName(loadScheduleParams.getDeptName());
        createAppiontmentParams.setDeptCode(loadScheduleParams.getDeptCode());
        createAppiontmentParams.setDocName(loadScheduleParams.getDoctorName());
        createAppiontmentParams.setDocCode(loadScheduleParams.getDocCode());
        // The same param object goes out on every tap. Each tap overwrites the fields set by the
        // previous one, while the values from parseIntent remain.
        AppointmentInfoActivity.startActivity(this, createAppiontmentParams,MyApplication.newInstance().appointAccount);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    private void processLoadSchedule(LoadScheduleLHJKParams params) {
        // The dialog is dismissed in both onError and onResponse, so every outcome of the request
        // closes it.
        showProgressDialog("处理中", null, null);
        RequestEntity<LoadScheduleLHJKParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);
        // RequestEntity wraps the params as reqData and supplies both the headers and the body of
        // the POST.
        OkHttpUtils.postString().url(Contants.APIURL.POST_LHJK_LISTSCHEDULES.getUrl()).headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(new JsonCallBack<ResponseEntity<List<LoadScheduleLHJKBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                AppointmentScheduleListActivity.this.dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");

            }

            @Override
            public void onResponse(ResponseEntity<List<LoadScheduleLHJKBean>> result, RequestCall requestCall) {
                AppointmentScheduleListActivity.this.dismissProgressDialog();
                // A response that is not OK only shows its error message. The lists and the
                // visible layout are left as they were.
                if (result.isOK()) {
                    List<LoadScheduleLHJKBean> data = result.getRstData();
                    processScheduleData(data);
                } else {
                    ToastUtil.showToast(result.getErrorMsg(), 0);
                }
            }
        });

    }


    private void processScheduleData(List<LoadScheduleLHJKBean> data) {
        // Both lists are cleared first, so a repeated load never appends duplicates. The empty
        // branch still notifies both adapters, so stale rows disappear.
        arrayListPart .clear();
        arrayListAll .clear();
        if (data == null || data.size() == 0) {
            llLinear.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_appointment_schedule);
            adapterPart.notifyDataSetChanged();
            adapterAll.notifyDataSetChanged();
            return;
        }
        // The full list gets every returned schedule and is then sorted in place.
        arrayListAll .addAll(data);
        /**
         * 为前台显示，进行顺序排列
         * 排序后过滤
         */
        AppointmentScheduleListActivity.MyComparator comparator = new AppointmentScheduleListActivity.MyComparator();
        // Sorted before filtering, so the part list built from it keeps the same ascending date
        // order.
        Collections.sort(arrayListAll, comparator);
        /**
         * 过滤部分排班
         */
        for (LoadScheduleLHJKBean wi : arrayListAll) {
            if (wi.getScheduleDate().contains("")) {
                arrayListPart .add(wi);
            }
        }
        // A non-empty result swaps the empty-state container for the list container.
        llLinear.setVisibility(View.VISIBLE);
        emptyViewLinear.setVisibility(View.INVISIBLE);
        adapterPart.notifyDataSetChanged();
        adapterAll.notifyDataSetChanged();
    }


    /**
     * 按照时间升序
     */
    public class MyComparator implements Comparator<LoadScheduleLHJKBean> {
        @Override
        public int compare(LoadScheduleLHJKBean wi1, LoadScheduleLHJKBean wi2) {
            // Both dates are parsed with the same helper, and their compareTo puts earlier dates
            // first.
            Date date1 = DateUtil.stringToDateYYYYMMDD2(wi1.getScheduleDate());
            Date date2 = DateUtil.stringToDateYYYYMMDD2(wi2.getScheduleDate());
            return date1.compareTo(date2);
        }
    }

    /***
     * 处理预约，显示预约还是约满，满显示灰色圆角背景
     *
     * @param orderView  文本控件
     * @param schedule   次日期的排班信息
     * @param maxAppoint 天号数
     */
    private void dealWithOrderView(TextView orderView, LoadScheduleLHJKBean schedule, int maxAppoint) {
        // A remaining count of zero shows the full style with grey text and a grey stroke. Any
        // other value, negative included, shows the bookable style with white text.
        if (maxAppoint == 0) {

            orderView.setText("约满");
            orderView.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_stroke_gray_corner_3dp));
            orderView.setTextColor(Color.GRAY);
        } else {
            orderView.setText("预约");
            orderView.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_blue_solid_gray_stroke_bg));
            orderView.setTextColor(Color.WHITE);
        }
    }

    class MyCommonAdapter extends CommonAdapter<LoadScheduleLHJKBean> {
        /**
         * Set once per adapter. It marks whether rows belong to the partial list and therefore get
         * the "partItem" tag.
         */
        boolean isPartItem = false;

        public MyCommonAdapter(Context context, int layoutId, List<LoadScheduleLHJKBean> datas, boolean isPartItem) {
            super(context, layoutId, datas);
            this.isPartItem = isPartItem;
        }

        @Override
        protected void convert(ViewHolder holder, LoadScheduleLHJKBean s, int position) {
            // Only the part adapter tags the row. Rows of the full list stay untagged, which
            // routes their clicks to arrayListAll.
            if (isPartItem) {
                holder.getView(R.id.llty_schedule).setTag("partItem");
            }
            String weekday = DateUtil.getWeek(s.getScheduleDate(), "yyyyMMdd");
            ((TextView) holder.getView(R.id.tv_registrationFee)).setText(Html.fromHtml("<font color='#999999'>" + "挂号费：" + "</font>" + "<font color='#f50101'>" + s.getRegFee() + "</font>"));
            TextView tvOrderState = holder.getView(R.id.tv_orderState);
        }


    }

    private ContactData contactData = null;
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
