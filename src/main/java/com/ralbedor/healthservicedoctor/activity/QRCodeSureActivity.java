/*
 * Shows a QR code that a resident scans to authorize the signed-in doctor, then opens that
 * resident's medical-service page once authorization succeeds. onCreate sizes the code from the
 * screen width and reads the resident id and ContactData from the launch intent. getUHIDAuthUrl
 * posts an auth request, builds the QR payload from the reply, encodes the bitmap on a worker
 * thread and passes it to the main-thread handler. It also registers with QRCodeManager under the
 * returned AuthSN. The result arrives in qrcodeDataBack, which either shows a dialog or calls
 * makeHealthDocmentRquest; onDestroy unregisters the callback.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.qrcode.QRCodeEncoder;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.QRCodeManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.GetUHIDAuthUrlParams;
import com.ralbedor.healthservicedoctor.vo.GetUHIDAuthUrlbean;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeSingleButtonDialog;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import okhttp3.Call;

/***
 * 二维码验证
 */
public class QRCodeSureActivity extends BaseCompatActivity implements QRCodeManager.QRCodeCallback {
    /**
     * Stays 0 until setScreenWidthAndHeightAdaptation runs in onCreate, and is then passed as the
     * size of the encoded bitmap.
     */
    private int qrCodeHeight = 0;/*生成的二维码的宽高*/
    private int screenWidth;/*屏幕宽度*/

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.iv_QRcode)
    ImageView ivQRcode;
    @BindView(R.id.ll_qrcode)
    LinearLayout llQrcode;

    /**
     * uhid and name go into the auth request, so parseIntent must set them before getUHIDAuthUrl
     * runs.
     */
    private String uhid = "";
    private ContactData contactData;
    private String name = "";
    /**
     * Written on the encoding thread and read in handleMessage after the message that thread sends
     * once encoding ends.
     */
    Bitmap bitmap;
    /**
     * Key returned by the auth request; QRCodeManager reports the scan result for this key back to
     * qrcodeDataBack.
     */
    private String AuthSN = "";

    /**
     * The extra keys "data" and "data3" must match what parseIntent reads;
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the task instead of stacking
     * another.
     */
    public static void start(Context context,String uhid,ContactData contactData){
        Intent intent = new Intent();
        intent.setClass(context,QRCodeSureActivity.class);
        intent.putExtra("data",uhid);
        intent.putExtra("data3",contactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_sure);
        // Binding must happen before toolbarTitle and tvInfo are touched below.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText("二维码验证");
        // Sizing runs before parseIntent because parseIntent starts the request whose reply uses
        // qrCodeHeight.
        setScreenWidthAndHeightAdaptation();
        parseIntent();
    }

    /**
     * 自适应屏幕宽度，定义二维码的大小
     */
    private void setScreenWidthAndHeightAdaptation(){
        screenWidth = DensityUtil.getScreenWidth(this);
        // Two thirds of the screen width, e.g. 1080 px wide gives a 720 px code.
        qrCodeHeight =  screenWidth * 2 / 3;
    }

    private void parseIntent(){
        Intent intent = getIntent();
        if(intent != null){
            uhid = intent.getStringExtra("data");
            contactData = (ContactData) intent.getSerializableExtra("data3");
            // The name fills both the on-screen prompt and the auth request.
            name = contactData.getName();
            tvInfo.setText("请居民 "+name+" 打开健康e家App，扫描二维码进行授权");
            //生成验证二维码
            getUHIDAuthUrl();
        }
    }

    /**
     * 获取UHIDAuthUrl
     */
    private void getUHIDAuthUrl() {
        // Dismissed in both onError and onResponse, so the dialog never outlives the request.
        showProgressDialog("处理中",null,null);
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        GetUHIDAuthUrlParams params = new GetUHIDAuthUrlParams();
        params.setAuthAppName("健康医家");
        params.setAuthMinute(30);
        params.setAuthTreatment("其他");
        params.setUID(uhid);
        params.setName(name);
        params.setOperatorName(userInfo.getName());
        // The entity supplies both the headers and the JSON body posted below.
        final RequestEntity<GetUHIDAuthUrlParams> requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(params);
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(Contants.APIURL.POST_GETUHIDAUTHURL.getUrl());
        postStringBuilder.headers(requestEntity.getHeader()).content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<GetUHIDAuthUrlbean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<GetUHIDAuthUrlbean> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On an OK reply the code is drawn and scan listening starts; otherwise
                        // the server's error message is shown.
                        if(response.isOK()){
                            AuthSN = response.getRstData().getAuthSN();/*待验证唯一标示*/
                            Uri uri = Uri.parse(response.getRstData().getAuthUrl());
                            String es = uri.getQueryParameter("es");
                            // The payload joins a fixed prefix, the es query value of the returned
                            // auth URL, a separator and the doctor's user id.
                            final String qrcode = "2§†"+ es +"††"+userInfo.getId();
                            // Encoding runs off the main thread, and the ImageView may only be
                            // updated on the main thread, so the result goes through handler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    bitmap = QRCodeEncoder.syncEncodeQRCode(qrcode,qrCodeHeight,null);
                                    handler.sendMessage(handler.obtainMessage());
                                }
                            }).start();
                            //启动监听服务，等待扫码验证
                            QRCodeManager.getInstance().addQRCodeCallback(QRCodeSureActivity.this,AuthSN);
                        }else {
                            dismissProgressDialog();
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's looper; this field is
     * set while the activity is constructed on the main thread, so handleMessage runs there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the update if encoding produced no bitmap.
            if(bitmap != null){
                ivQRcode.setImageBitmap(bitmap);
            }
        }
    };

    /**
     * 二维码授权结果回调
     */
    @Override
    public void qrcodeDataBack(String result) {
         // "failed", "timeout" and any unknown result show a dialog whose button closes it and
         // finishes the activity; "success" requests the record page.
         if(result.equals("failed")){ //拒绝授权
            final NoticeSingleButtonDialog noticeDialog = new NoticeSingleButtonDialog(QRCodeSureActivity.this);
            noticeDialog.setNoticeContent("用户拒绝授权");
            noticeDialog.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    finish();
                }
            });
            noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
        }else if(result.equals("pending")){
            // This dialog's button listener is empty, so pressing it neither closes the dialog nor
            // finishes the screen.
            final NoticeSingleButtonDialog noticeDialog = new NoticeSingleButtonDialog(QRCodeSureActivity.this);
            noticeDialog.setNoticeContent("授权中");
            noticeDialog.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
        }else if(result.equals("timeout")){ //超时
             final NoticeSingleButtonDialog noticeDialog = new NoticeSingleButtonDialog(QRCodeSureActivity.this);
             noticeDialog.setNoticeContent("授权超时");
             noticeDialog.setSureListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     noticeDialog.dismiss();
                     finish();
                 }
             });
             noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
        }else if(result.equals("success")){ /*扫码成功*/
             // The contactData field from the launch intent decides whose record is requested.
             makeHealthDocmentRquest(contactData);
        }else { //其他异常
             final NoticeSingleButtonDialog noticeDialog = new NoticeSingleButtonDialog(QRCodeSureActivity.this);
             noticeDialog.setNoticeContent("授权异常");
             noticeDialog.setSureListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     noticeDialog.dismiss();
                     finish();
                 }
             });
             noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops QRCodeManager from calling back into a destroyed activity.
        QRCodeManager.getInstance().removeQRCodeCallback(this);
    }

    /***
     * 构造健康档案请求
     */
    private void makeHealthDocmentRquest(final ContactData contactData){
        // Uses DialogMaker's progress dialog, separate from the one shown by showProgressDialog
        // earlier.
        DialogMaker.showProgressDialog(QRCodeSureActivity.this,"处理中",false);
        // Only supplies headers here; a GET carries no body.
        final RequestEntity<String> healthRequestParams = new RequestEntity<>();
        // The contact's UId is appended as the UserID query parameter without encoding.
        String url = Contants.APIURL.GET_DATAS_MEDICALSERVICE.getUrl() + "?UserID=" + contactData.getUId();
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.headers(healthRequestParams.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        if (response.isOK()) {
                            String healthDcoUrl = response.getRstData();/*档案的url*/
                            String title = "医疗服务(" + contactData.getName() + ")";
                            // The page title is "医疗服务(name)"; finishing afterwards keeps Back from
                            // returning to the QR screen.
                            WebViewActivity.start(QRCodeSureActivity.this, title, healthDcoUrl,contactData.getIM_ID());
                            finish();
                        }else {
                            ToastUtil.showToast("数据异常，请稍后尝试");
                        }
                    }
                });
    }
}
