/*
 * Shows one appointment record handed in by the caller, decides whether it can still be cancelled,
 * and lets the user cancel it through a server call. onCreate binds the views, reads the record
 * from the "data" extra, and fills the screen in updateUI, which also sets isCanCancel. A tap on
 * the cancel button opens a confirmation dialog only while isCanCancel is true, and confirming
 * posts the cancel request. The toolbar back arrow, the back key and a successful cancel all end
 * in ReturnCallBack, which hands the isCancelOrder flag back to the caller.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.appointment.AppointmentRecord;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.CancleAppiontmentLHJKParams;

import java.util.Date;

import okhttp3.Call;

/**
 * 预约挂号详情
 */
public class AppointmentHistoryDetailActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_registerType)
    TextView tv_registerType;
    @BindView(R.id.tv_expert)
    TextView tvExpert;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_patient)
    TextView tv_patient;
    @BindView(R.id.tv_treatNO)
    TextView tv_treatNO;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_submitDate)
    TextView tvSubmitDate;
    @BindView(R.id.btn_cancel_appointment)
    Button btn_cancel_appointment;
    @BindView(R.id.btn_navigation)
    Button btnNavigation;

    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;

    /**
     * Set in updateUI and read in onClick; while it is false, tapping the cancel button does
     * nothing.
     */
    private boolean isCanCancel = false;

    /**
     * The record being shown. It is read from the intent in parseIntent and used by updateUI and
     * by the cancel request.
     */
    private AppointmentRecord appointmentRecord;

    /**
     * Passes the record as a Serializable extra under "data", the key parseIntent reads back. The
     * int goes to startActivityForResult as the request code that the caller's onActivityResult
     * receives.
     */
    public static void startForResult(Activity activity, AppointmentRecord appointmentRecord, int resultCode) {
        Intent intent = new Intent(activity, AppointmentHistoryDetailActivity.class);
        intent.putExtra("data", appointmentRecord);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Returned to the caller as the "isCancelOrder" extra. Only a server response reporting
     * success sets it to true.
     */
    private boolean isCancelOrder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_history_detail);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbarTitle.setText(R.string.appointment_info);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReturnCallBack();
            }
        });
        btnNavigation.setVisibility(View.INVISIBLE);
        // parseIntent has to run before updateUI, because updateUI reads appointmentRecord.
        parseIntent();
        updateUI();
    }

    /**
     * 解析参数
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        appointmentRecord = (AppointmentRecord) intent.getSerializableExtra("data");
        if (appointmentRecord == null) {
            return;
        }
    }

    /**
     * Fills every text view from the record and works out the cancel deadline, which sets
     * isCanCancel and the button's colour.
     */
    private void updateUI() {
        String registerType = appointmentRecord.getRegisterType();
        // For an expert register type, the doctor name is shown followed by the type with "专家号"
        // removed. For any other type, the doctor name is shown if there is one; otherwise the
        // expert text is hidden.
        if (registerType.contains("专家")) {
            tv_registerType.setText("专家号：");
            tvExpert.setVisibility(View.VISIBLE);
            tvExpert.setText(appointmentRecord.getDoctorName() + " " + registerType.replace("专家号", ""));
        } else {
            if (!appointmentRecord.getDoctorName().equals("")) {
                tv_registerType.setText("普通号：");
                tvExpert.setVisibility(View.VISIBLE);
                tvExpert.setText(appointmentRecord.getDoctorName());
            } else {
                tv_registerType.setText("普通号");
                tvExpert.setVisibility(View.INVISIBLE);
            }
        }
        tvHospital.setText(appointmentRecord.getHospitalName());// 预约医院
        tvDepartment.setText(appointmentRecord.getDepartmentName());// 预约科室
        //订单号
        tvOrderNo.setText(appointmentRecord.getSerialNo());
        //预约日期
        String scheduleDate = DateUtil.stringToStringYYYYMMDD(appointmentRecord.getBookDate());
        // The booking date is first reformatted to yyyy-MM-dd because getWeek parses it with that
        // pattern. The shown text is that date followed by its weekday.
        String week = DateUtil.getWeek(scheduleDate, "yyyy-MM-dd");
        String formatDate = scheduleDate + " " + week;
        tvDate.setText(formatDate);
        tvTime.setText(appointmentRecord.getPlanName());
        tv_patient.setText(appointmentRecord.getPatientName());
        tv_treatNO.setText(appointmentRecord.getCardNo());
        // State text is written only for a successful booking; in any other case the view keeps
        // the layout's own text.
        if (appointmentRecord.isSuccessed()) {
            if (appointmentRecord.isCancelled()) {
                tvState.setText("已取消");
            } else {
                tvState.setText("已预约");
            }
        }

        // Starts as the current time. If any parse below throws, cancelDate.after(new Date()) is
        // false and cancelling stays disabled.
        Date cancelDate = new Date();
        try {
            tvSubmitDate.setText(DateUtil.StrToStrFormat(appointmentRecord.getCreationTimeX(), "yyyy-MM-dd", "yyyy年MM月dd日"));
            // The deadline is 17:00 on the day before the booking. For a booking on day D,
            // getBackOrAddDate(..., -1) gives day D-1, and " 17:00:00" is appended before parsing.
            // This step shares the try with the submit-date line, so a failure there skips it too.
            cancelDate = DateUtil.stringToDate(DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(appointmentRecord.getBookDate()), -1) + " 17:00:00", "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling is allowed only for a successful, not yet cancelled booking whose deadline is
        // still ahead. The green or gray background shows which case applies.
        if (appointmentRecord.isSuccessed() && appointmentRecord.isCancelled() == false && cancelDate.after(new Date())) {
            //已预约才能取消预约
            //预约日前一天17点之前可以取消
            isCanCancel = true;
            btn_cancel_appointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_solid_and_stroke_green_corner_5dp));
        } else {
            isCanCancel = false;
            btn_cancel_appointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_solid_and_stroke_gray_corner_5dp));
        }
    }

    @OnClick({R.id.btn_cancel_appointment, R.id.btn_navigation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_appointment:
                // Clicks while isCanCancel is false are ignored, so the gray button does nothing.
                if (isCanCancel) {
                    showDialog();
                }
                break;
        }
    }

    /**
     * Builds a confirmation dialog from the shared system_dialog layout. Taps outside it do not
     * close it, so the user must pick one of its two buttons.
     */
    private void showDialog() {
        View noticeView = LayoutInflater.from(this).inflate(R.layout.system_dialog, null);
        TextView tvTitle = (TextView) noticeView.findViewById(R.id.tv_title);
        TextView tvTip = (TextView) noticeView.findViewById(R.id.tv_tip);
        Button btnCancel = (Button) noticeView.findViewById(R.id.btn_cancel);
        Button btnSubmit = (Button) noticeView.findViewById(R.id.btn_submit);
        tvTitle.setText("");
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setTextSize(20f);
        tvTip.setTextColor(Color.parseColor("#000000"));
        tvTip.setText("您确定取消本次预约挂号吗？");
        btnSubmit.setText("确定");
        btnCancel.setText("取消");

        final AlertDialog.Builder noticeDialog = new AlertDialog.Builder(this);
        noticeDialog.setView(noticeView);
        final AlertDialog dialog = noticeDialog.create();
        dialog.setCanceledOnTouchOutside(false);// 点击周围不取消对话框
        dialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so only the progress dialog
                // stays on screen. The hospital id is sent as the organisation code.
                dialog.dismiss();
                //取消预约
                processCancleAppiontment(appointmentRecord.getSerialNo(), appointmentRecord.getHospitalId());
            }
        });
    }



    /**
     * 取消预约
     */
    private void processCancleAppiontment(String serialNo, String unifiedOrgCode) {
        // Stays up until onError or onResponse dismisses it.
        showProgressDialog("处理中", null, null);

        CancleAppiontmentLHJKParams requestParams = new CancleAppiontmentLHJKParams();
        requestParams.setUnifiedOrgCode(unifiedOrgCode);//医院编码
        requestParams.setAppointmentCode(serialNo);//预约单号

        RequestEntity<CancleAppiontmentLHJKParams> requestEntity = new RequestEntity<CancleAppiontmentLHJKParams>();
        requestEntity.setReqData(requestParams);


        // Posts the request entity's headers and body as a string to the cancel endpoint;
        // JsonCallBack parses the reply into a ResponseEntity.
        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_LHJK_CANCELAPPOINTMENT.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a failed call the screen stays open with a busy message, and the flag
                        // stays false.
                        isCancelOrder = false;
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On success the screen closes with isCancelOrder true. If the server
                        // refuses, its error message is shown and the screen stays open, so the
                        // user can try again.
                        if (response.isOK()) {
                            isCancelOrder = true;
                            ReturnCallBack();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Always reports RESULT_OK, so the caller must read the isCancelOrder extra to tell a
     * cancellation from a plain exit.
     */
    private void ReturnCallBack() {
        Intent intent = new Intent();
        intent.putExtra("isCancelOrder", isCancelOrder);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the result is set before the activity finishes.
        ReturnCallBack();
    }
}
