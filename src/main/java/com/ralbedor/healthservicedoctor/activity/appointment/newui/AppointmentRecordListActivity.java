/*
 * Lists the doctor's submitted appointment orders and lets each unpaid, uncancelled one be paid or
 * cancelled. onCreate finds the views and builds the adapter once over listOrders. onResume
 * reloads from the server every time the screen comes back to the front, so a payment or
 * cancellation done on another screen shows up. A load clears and refills that same list in place,
 * switches between the list and the empty placeholder, and notifies the adapter. A cancel goes
 * through a confirmation dialog and a cancel request, and a successful cancel triggers a fresh
 * load.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.newui;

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
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.PayStateEnum;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.httpservice.AppointService;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ApqAppointmentOrder;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.CancleAppiontmentLHJKParams;
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 预约记录：医生提交的预约；未支付的可去支付，未支付的可取消。
 */
public class AppointmentRecordListActivity extends BaseCompatActivity {
    // ApqAppointmentOrder.getOperationStatus()：已取消
    private static final int OPERATION_CANCELLED = 1;

    private RecyclerView mRecyclerView;
    private LinearLayout emptyViewLinear;
    private TextView emptyView;
    /**
     * Built once in initAdapter over listOrders and only notified afterwards, never recreated.
     */
    private CommonAdapter<ApqAppointmentOrder> adapter;
    /**
     * Final and only changed in place by clear and addAll in loadAppointments, so the adapter
     * created over it in initAdapter keeps pointing at the current data.
     */
    private final List<ApqAppointmentOrder> listOrders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_record_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("预约记录");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyViewLinear = (LinearLayout) findViewById(R.id.empty_view_linear);
        emptyView = (TextView) findViewById(R.id.empty_view);
        // Must run after mRecyclerView is found above, since it sets that view's layout manager
        // and adapter.
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 支付、取消后回到这里时刷新
        loadAppointments();
    }

    /**
     * Rows are bound by convert; each bind attaches new pay and cancel listeners that capture that
     * row's order, so a recycled row view acts on the order it currently shows.
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<ApqAppointmentOrder>(this, R.layout.listitem_appointment_record, listOrders) {
            @Override
            protected void convert(ViewHolder holder, final ApqAppointmentOrder order, int position) {
                holder.setText(R.id.tv_hospital, order.getOrgName());
                holder.setText(R.id.tv_department, order.getDeptName());
                holder.setText(R.id.tv_date, order.getRegistrationDate() + " " + order.getAppointPeriod());
                holder.setText(R.id.tv_patient, order.getPatientName());
                holder.setText(R.id.tv_price, order.getMedicalFee() + "元");

                // A cancelled order overrides pay status: for example operationStatus 1 with
                // payStatus 0 shows "已取消" and no buttons.
                boolean cancelled = order.getOperationStatus() == OPERATION_CANCELLED;
                // 未支付：订单生成、支付中、支付失败
                boolean unpaid = order.getPayStatus() == 0 || order.getPayStatus() == 1 || order.getPayStatus() == 3;
                // Non-cancelled rows take their label from PayStateEnum by the numeric pay status.
                holder.setText(R.id.tv_state, cancelled ? "已取消" : PayStateEnum.getName(order.getPayStatus()));
                // Pay and cancel always share one visibility: shown only when not cancelled and
                // payStatus is 0, 1 or 3, so any other pay status hides both.
                holder.setVisible(R.id.btn_pay, !cancelled && unpaid);
                holder.setVisible(R.id.btn_cancel, !cancelled && unpaid);
                holder.setOnClickListener(R.id.btn_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the row's order and this activity to AppointService.getHospital;
                        // the paying flow continues from there.
                        AppointService.getHospital(AppointmentRecordListActivity.this, order);
                    }
                });
                holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelDialog(order);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Posts an empty body with the headers of a new RequestEntity and shows a progress dialog that
     * both callbacks dismiss.
     */
    private void loadAppointments() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_LISTAPPOINTMENTS.getUrl())
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<ApqAppointmentOrder>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<ApqAppointmentOrder>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Cleared before checking isOK, so a failed response also ends with an
                        // empty list, the empty placeholder and the server's error toast.
                        listOrders.clear();
                        if (response.isOK()) {
                            // A successful response with null data is treated like an empty list.
                            if (response.getRstData() != null) {
                                listOrders.addAll(response.getRstData());
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                        // With zero orders the RecyclerView is hidden and the placeholder text is
                        // shown instead.
                        if (listOrders.size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            emptyView.setText("暂无预约记录");
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            emptyViewLinear.setVisibility(View.GONE);
                        }
                        // Called in both branches so the adapter redraws after the clear and
                        // refill.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Only the "是" button proceeds; the dialog is dismissed before the cancel request starts, and
     * "否" just closes it.
     */
    private void showCancelDialog(final ApqAppointmentOrder order) {
        final NoticeDialog dialog = new NoticeDialog(this);
        dialog.setNoticeContent("确定要取消该预约吗？");
        dialog.setCancelButtonText("否");
        dialog.setSubmitButtonText("是");
        dialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                processCancel(order);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shown centred over the activity's decor view with no offset.
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Identifies the appointment by the row's unified org code and appointment code. On success it
     * reloads so the row shows as cancelled; on failure the list is not touched.
     */
    private void processCancel(ApqAppointmentOrder order) {
        showProgressDialog("处理中", null, null);
        CancleAppiontmentLHJKParams params = new CancleAppiontmentLHJKParams();
        params.setUnifiedOrgCode(order.getUnifiedOrgCode());
        params.setAppointmentCode(order.getAppointmentCode());
        AppointService.CancelAppointment(params).execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    ToastUtil.showShortToast("已取消预约");
                    loadAppointments();
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }
}
