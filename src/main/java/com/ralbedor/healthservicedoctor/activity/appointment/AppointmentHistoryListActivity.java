/*
 * Loads appointment history records page by page from the server into a pull-to-refresh list, and
 * opens a detail screen for a tapped record. processGetRegisterRecord requests the page held in
 * page with num rows, and processDataAfterLoad appends the result to list_appointment and switches
 * between the list and the empty view. Pulling down clears the list and restarts at page 1, while
 * pulling up asks for the next page. A tap first looks up the hospital by name to fill in its
 * coordinates, then starts the detail screen for a result, and a returned cancellation flag marks
 * the same record as cancelled.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.adapter.AppointmentHistoryAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ManageHospitalData;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.appointment.AppointmentRecord;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AppointmentHistoryListActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Holds every page loaded so far, in load order; the adapter is constructed with this list and
     * is notified after each change to it.
     */
    private ArrayList<AppointmentRecord> list_appointment = new ArrayList<>();
    private AppointmentHistoryAdapter appointmentHistoryAdapter;
    private int num = 10;//每页数量
    private int page = 1;//页码
    /**
     * Index into list_appointment of the last tapped record, kept so that onActivityResult can
     * update the same record when the detail screen returns.
     */
    private int selectPosition = 0;//列表选中项
    /**
     * True only until the first pull in either direction; while true, each request shows and
     * dismisses the progress dialog, and pull-triggered loads show none.
     */
    private boolean isFirstLoad = true;//是否是首次加载
    private boolean isCancelOrder = false;//是否进行退号

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.refresh_listView)
    PullToRefreshListView mPullRefreshListView;
    @BindView(R.id.empty_view)
    TextView emptyView;//列表为空时显示的文字
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;//列表为空时显示的图标
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;//列表控件为空时的显示控件

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an instance already at the top of the task
     * instead of stacking a second copy.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AppointmentHistoryListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_history_list);
        ButterKnife.bind(this);
        //设置默认toolbar
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.appointment_history);
        initAdapter();
        // The adapter and refresh listener must be in place before the first request, because the
        // response notifies the adapter and completes the refresh.
        processGetRegisterRecord();
    }

    private void initAdapter() {
        appointmentHistoryAdapter = new AppointmentHistoryAdapter(this, list_appointment);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setAdapter(appointmentHistoryAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //根据医院名称获取医院信息后跳转至详情
        try {
            // Item positions from this list view are one higher than indexes into
            // list_appointment, so tapping position 1 reads record 0.
            selectPosition = position - 1;
            ManageHospitalData.ManageHospitalDataInterface manageHospitalDataInterface = new ManageHospitalData.ManageHospitalDataInterface() {
                @Override
                public void getHospitalData(HospitalLHJKBean hospitalBean) {
                    double latitude=0.0;
                    double longitude=0.0;
                    if(hospitalBean!=null){
                        latitude=hospitalBean.getLatitude();
                        longitude=hospitalBean.getLongitude();
                    }
                    //补充经纬度后进行跳转
                    AppointmentRecord record = list_appointment.get(selectPosition);
                    record.setLatitude(latitude);
                    record.setLongitude(longitude);
                    AppointmentHistoryDetailActivity.startForResult(AppointmentHistoryListActivity.this,record, HISTORY_DETAIL);
                }
            };
            // The lookup is keyed only by hospital name; the listener is attached to the helper
            // right after it is constructed.
            ManageHospitalData manageHospitalData = new ManageHospitalData(this, list_appointment.get(selectPosition).getHospitalName());
            manageHospitalData.setManageHospitalDataInterface(manageHospitalDataInterface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("TAG", "onPullDownToRefresh");
        // The list is cleared and the adapter notified before the request, so old rows disappear
        // at once and page 1 is not appended to stale data.
        list_appointment.clear();
        appointmentHistoryAdapter.notifyDataSetChanged();
        page = 1;
        isFirstLoad = false;
        processGetRegisterRecord();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("TAG", "onPullUpToRefresh");
        // The page number is advanced before the request; the URL is built from whatever value
        // page holds when processGetRegisterRecord runs.
        page = page + 1;
        isFirstLoad = false;
        processGetRegisterRecord();
    }

    /**
     * 获取预约历史记录
     */
    private void processGetRegisterRecord() {
        if (isFirstLoad) {
            showProgressDialog("加载中", null, null);
        }
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_HOSPITALREGISTERV1_2_GETREGISTERRECORD.getUrl();
        // The URL template carries {page} and {row} placeholders, so page 2 with num 10 asks for
        // rows 11 to 20 of the history.
        url = url.replace("{page}", page + "");
        url = url.replace("{row}", num + "");

        OkHttpUtils
                .get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<AppointmentRecord>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        if (isFirstLoad) {
                            dismissProgressDialog();
                        }
                        // The refresh must be completed on failure too, or the pull header stays
                        // in its loading state.
                        mPullRefreshListView.onRefreshComplete();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<AppointmentRecord>> response, RequestCall requestCall) {
                        if (isFirstLoad) {
                            dismissProgressDialog();
                        }
                        if (response.isOK()) {
                            List<AppointmentRecord> list = response.getRstData();
                            processDataAfterLoad(list);
                        } else {
                            mPullRefreshListView.onRefreshComplete();
                            // A non-OK response shows the empty view with the same icon and text
                            // as an empty result, and hides the list even if rows were already
                            // loaded.
                            mPullRefreshListView.setVisibility(View.INVISIBLE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            ivEmpty.setImageResource(R.drawable.no_appoint);
                            emptyView.setText(R.string.empty_appointment_history);
                        }
                    }
                });
    }

    /**
     * 加载完成后，数据处理
     *
     * @param list
     */
    private void processDataAfterLoad(List<AppointmentRecord> list) {
        // The refresh is completed before any early return, so a null list still ends the pull
        // animation and leaves the current views as they were.
        mPullRefreshListView.onRefreshComplete();

        if (list == null) {
            return;
        }
        list_appointment.addAll(list);

        // The empty check is on the accumulated list, not on this page, so an empty later page
        // keeps earlier rows on screen.
        if (list_appointment.size() == 0) {
            mPullRefreshListView.setVisibility(View.INVISIBLE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.no_appoint);
            emptyView.setText(R.string.empty_appointment_history);
        } else {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.INVISIBLE);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            // A short page after the first means the end was reached: pull-up is turned off, so
            // page 3 returning 4 of 10 rows leaves only pull-down active. A short first page keeps
            // both modes.
            if (list.size() < num && page != 1) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ToastUtil.showShortToast("没有更多数据了");
            }
            appointmentHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Request code passed to the detail screen and matched in onActivityResult; its value is 257.
     */
    public static final int HISTORY_DETAIL = 0x00000101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Backing out of the detail screen without RESULT_OK leaves the list untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        //挂号详情页面的返回
        if(requestCode ==HISTORY_DETAIL){
            //解析返回值,是否进行了退号操作
            isCancelOrder = data.getBooleanExtra("isCancelOrder", false);
            try {
                if (isCancelOrder) {
                    // Only the cancelled flag on the in-memory record is changed and the list
                    // redrawn; nothing is reloaded from the server.
                    list_appointment.get(selectPosition).setCancelled(true);
                    appointmentHistoryAdapter.notifyDataSetChanged();
                    isCancelOrder = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
