/*
 * Checks the server status of an appointment payment and sends the user on from there. payQuery
 * posts the stored query parameters. When the payment is still pending, it asks whether to
 * continue and, if so, reopens the WeChat H5 payment page from the earlier sign result. Otherwise
 * it opens the payment result screen. The activity, query parameters and sign result given to the
 * constructor are kept and reused by the asynchronous callbacks.
 */
package com.ralbedor.healthservicedoctor.methods;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.activity.WebviewForAppointActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.newui.OnLinePayResultActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PayQueryParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PayQueryResults;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PaySignResult;
import com.ralbedor.healthservicedoctor.webaction.WeiXinH5PayAction;
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeDialog;

import okhttp3.Call;

public class AppointPayMethods {
    /**
     * Hosts the dialog and is the context from which both follow-up screens are launched.
     */
    private Activity activity;
    /**
     * Sent as the request body, and handed again to the pay action if the payment resumes, so the
     * resumed flow carries the same query data.
     */
    private PayQueryParam payQueryParam;
    /**
     * Sign result from starting the payment; its WeChat pay data supplies the page URL and
     * referer, and it also supplies the callback URL, when the payment resumes.
     */
    private PaySignResult bodyBean;
    public AppointPayMethods(Activity activity, PayQueryParam payQueryParam, PaySignResult rstData) {
        this.activity = activity;
        this.payQueryParam = payQueryParam;
        this.bodyBean = rstData;
    }

    public void payQuery() {
        // The parameters travel inside a RequestEntity, which supplies both the headers and the
        // serialized body for the post.
        RequestEntity<PayQueryParam> entity = new RequestEntity<>();
        entity.setReqData(payQueryParam);
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(Contants.APIURL.POST_APPOINTPayQUERY.getUrl());
        postStringBuilder.headers(entity.getHeader()).content(entity.getBody()).build().execute(new JsonCallBack<ResponseEntity<PayQueryResults>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // Network or parse failures only show a toast; no result screen is opened and the
                // user stays on the current screen.
                ToastUtil.showLongToast("服务器繁忙，请您稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<PayQueryResults> response, RequestCall requestCall) {
                if (response.isOK()) {
                    // Pay status 1 means the payment is still in progress, as the dialog text
                    // shows; any other status on a successful response goes straight to the result
                    // screen with the queried data.
                    if (response.getRstData().getPayStatus() == 1) {
                        final NoticeDialog noticeDialog = new NoticeDialog(activity);
                        noticeDialog.setTitle("支付中");
                        noticeDialog.setNoticeContent("您尚未完成支付，是否继续支付？");
                        noticeDialog.setSubmitButtonText("是");
                        noticeDialog.setCancelButtonText("否");
                        noticeDialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                                WeiXinH5PayAction weiXinH5PayAction = new WeiXinH5PayAction();
                                weiXinH5PayAction.setPayQueryParam(payQueryParam);
                                // The resumed page gets the stored payment URL, callback URL and
                                // referer, plus a pay action that holds the original query
                                // parameters.
                                WebviewForAppointActivity.start(activity, bodyBean.getWxPayRS().getWebURL(), bodyBean.getCallbackUrl(), weiXinH5PayAction, false, bodyBean.getWxPayRS().getReferer());
                            }
                        });
                        noticeDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                            }
                        });
                        // Shown centred over the activity's whole decor view with no offset.
                        noticeDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        OnLinePayResultActivity.startActivity(activity, response.getRstData());
                    }
                } else {
                    // A response that is not OK still opens the result screen, passing null
                    // instead of query results.
                    OnLinePayResultActivity.startActivity(activity, null);
                }

            }
        });
    }
}
