/*
 * Builds the appointment-related calls. payApply and CancelAppointment return unexecuted POST
 * calls whose headers and encrypted body come from RequestEntity, and the caller executes them and
 * supplies the callbacks. getHospital runs its own GET behind a progress dialog and copies the
 * hospital's pay types onto the order. goToPayActivity then turns the order into payment and
 * display parameters and opens PayActivity.
 */
package com.ralbedor.healthservicedoctor.httpservice;

import android.app.Activity;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.activity.appointment.newui.PayActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.NetUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentLHJKParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ApqAppointmentOrder;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.CancleAppiontmentLHJKParams;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PayApplyParam;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import okhttp3.Call;

/**
 * 预约相关的数据请求接口
 */

public class AppointService {
    /**
     * 构建支付申请请求
     * @param payApplyParam
     * @return
     */
    public static RequestCall payApply(PayApplyParam payApplyParam){
         // Pay type and client IP are written onto the caller's object, replacing any values it
         // already held.
         payApplyParam.setPayType("wx_h5");
          payApplyParam.setClientIp(NetUtils.getIp());
         // isAuthen keeps its default of true, so the Bear token is attached whenever the session
         // holds one.
         RequestEntity<PayApplyParam> requestEntity = new RequestEntity<>();
         requestEntity.setReqData(payApplyParam);
         PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(Contants.APIURL.POST_APPOINTPayAPPLY.getUrl());
         return   postStringBuilder.headers(requestEntity.getHeader())  // header参数
                 .content(requestEntity.getBody())   // body参数
                 .build();
    }

    /**
     * 取消预约
     */
    public static RequestCall CancelAppointment(CancleAppiontmentLHJKParams reqParam){
        // The remark is always set to this fixed text, overwriting any value from the caller.
        reqParam.setRemark("用户取消预约操作");
        RequestEntity<CancleAppiontmentLHJKParams> re = new RequestEntity<>();
        re.setReqData(reqParam);
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(Contants.APIURL.POST_LHJK_CANCELAPPOINTMENT.getUrl());
        return   postStringBuilder.headers(re.getHeader())  // header参数
                .content(re.getBody())   // body参数
                .build();
    }
    /**
     * 跳转支付界面
     * @param context
     * @param predeletApt
     */
    public static void goToPayActivity(Activity context, ApqAppointmentOrder predeletApt) {
        PayApplyParam payApplyParam = new PayApplyParam();
        // The order id is held as a string and must parse as a long, or NumberFormatException is
        // thrown before PayActivity opens.
        payApplyParam.setOrderId(Long.parseLong(predeletApt.getId()));
        double dfeemoney = Double.parseDouble(predeletApt.getMedicalFee())*100;  // 费用为浮点型，换算成分
        // Rounding instead of truncating keeps binary error from losing a fen: "0.29" gives
        // 28.999999999999996, which rounds to 29 where a cast would give 28, and "12.345" gives
        // 1234.5, which rounds to 1235.
        int feemoney = (int) Math.round(dfeemoney);
        payApplyParam.setAmount(feemoney);
        AppointmentLHJKParam appointmentLHJKParam = new AppointmentLHJKParam();
        appointmentLHJKParam.setDeptName(predeletApt.getDeptName());
        appointmentLHJKParam.setDeptCode(predeletApt.getDeptCode());
        appointmentLHJKParam.setOrgName(predeletApt.getOrgName());
        appointmentLHJKParam.setMedicalFee(predeletApt.getMedicalFee());
        appointmentLHJKParam.setPayStartTime(predeletApt.getPayStartTime());
        appointmentLHJKParam.setPayEndTime(predeletApt.getPayEndTime());
        appointmentLHJKParam.setAppointmentCode(predeletApt.getAppointmentCode());
        appointmentLHJKParam.setUnifiedOrgCode(predeletApt.getUnifiedOrgCode());
        PayActivity.startActivity(context,payApplyParam,appointmentLHJKParam);
    }

    /**
     * 获取HospitalLHJKBean
     * @param predeletApt
     */
    public static void getHospital(final Activity context, final ApqAppointmentOrder predeletApt){
        DialogMaker.showProgressDialog(context, "加载中", false);
        // The {unifiedOrgCode} placeholder in the URL template is filled with the order's code; a
        // GET carries no body, so reqData stays unset and getBody is never called.
        String param =  Contants.APIURL.GET_LHJK_HOSPITAL.getUrl().replace("{unifiedOrgCode}",predeletApt.getUnifiedOrgCode());
        RequestEntity<String> requestEntity = new RequestEntity<>();
        GetBuilder getBuilder = OkHttpUtils.get().url(param);
        getBuilder.headers(requestEntity.getHeader()) // header参数
                  .build()
                  .execute(new JsonCallBack<ResponseEntity<HospitalLHJKBean>>() {
                  @Override
                  public void onError(Call call, Exception e, RequestCall requestCall) {
                      // The progress dialog is dismissed on both the error path and the response
                      // path.
                      DialogMaker.dismissProgressDialog();
                      ToastUtil.showLongToast("网络异常，请稍后尝试");
                  }
                  @Override
                  public void onResponse(ResponseEntity<HospitalLHJKBean> response, RequestCall requestCall) {
                      DialogMaker.dismissProgressDialog();
                      // On success the order receives the hospital's pay types before
                      // goToPayActivity reads it; otherwise the server's ErrorMsg is shown as a
                      // toast.
                      if (response.isOK()){
                          predeletApt.setPayType(response.getRstData().getPayTypes());
                          goToPayActivity(context,predeletApt);
                      }else{
                          ToastUtil.showLongToast(response.getErrorMsg());
                      }

              }
        });
    }
}
