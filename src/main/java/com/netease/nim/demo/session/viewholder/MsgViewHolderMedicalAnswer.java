/*
 * Shows a medical-form answer message as its attachment text. On tap, it fetches a string for that
 * form from the server and opens WebViewActivity with it. inflateContentView finds the title view
 * and bindContentView fills it. onItemClick hands the current attachment to getFormUrl, which does
 * the login and network checks, the GET request and the response handling.
 */
package com.netease.nim.demo.session.viewholder;

import android.app.Activity;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.netease.nim.demo.session.extension.MedicalFormAnswerAttachment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import okhttp3.Call;

public class MsgViewHolderMedicalAnswer extends MsgViewHolderBase {

    private TextView medicalTitle = null;

    @Override
    protected void inflateContentView() {
        medicalTitle = (TextView) view.findViewById(R.id.medical_title_tv);
    }

    /**
     * Relies on inflateContentView having already found medicalTitle.
     */
    @Override
    protected void bindContentView() {
        MedicalFormAnswerAttachment attachment = (MedicalFormAnswerAttachment) message.getAttachment();
        medicalTitle.setText(attachment.getText());

    }

    @Override
    protected void onItemClick() {
        MedicalFormAnswerAttachment attachment = (MedicalFormAnswerAttachment)message.getAttachment();
       getFormUrl(attachment);
    }


    /**
     * The attachment is final so both callbacks use the one that was tapped. Login and network are
     * checked before the progress dialog opens, so an early return leaves no dialog showing.
     */
    private void getFormUrl(final MedicalFormAnswerAttachment attachment) {
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showToast("你尚未登录");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showToast("网络不可用");
            return;
        }

        // No request data is set; the entity exists only to supply the GET headers.
        RequestEntity entity = new RequestEntity<Object>();
        DialogMaker.showProgressDialog(context, "处理中");
        // The Id param is appended as a path segment; for example, Id 42 gives the base URL
        // followed by /42.
        String url = Contants.APIURL.GET_MEDICAL_FORM_URL.getUrl() + "/" + attachment.getParams().get("Id");
        OkHttpUtils.get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e,
                                        RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> entity,
                                           RequestCall call) {
                        // Dismissed first so that every outcome below closes the dialog.
                        DialogMaker.dismissProgressDialog();
                        if (entity.isOK()) {
                            String data = entity.getRstData();
                            // An OK response that carries no data is still treated as a server
                            // error.
                            if (data == null) {
                                ToastUtil.showToast("服务器异常，请稍后尝试。");
                            } else {


                                // The cast requires the holder's context to be an Activity. The
                                // attachment text and the returned string are passed along, with
                                // null as the last argument.
                                WebViewActivity.start((Activity) MsgViewHolderMedicalAnswer.this.context, attachment.getText(), data, null);



                            }

                        } else {
                            // A non-OK response shows the server's own error message instead of a
                            // fixed text.
                            ToastUtil.showToast(entity.getErrorMsg());
                        }
                    }
                });

    }

    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_medical_answer;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }

}
