/*
 * A singleton that sends phone-verification requests through OkHttpUtils and reports problems with
 * toasts. Each request method first checks the mobile number (not empty, then Validator.isMobile)
 * and prepends "86". It then fills a URL template from Contants.APIURL, adds headers from a
 * RequestEntity, and runs the call asynchronously with a JsonCallBack. RequestCaptcha and
 * sendAuthCode are static and give feedback only through toasts. checkAuthCode is an instance
 * method that calls the registered CheckAuthCodeInterface on an OK response, so
 * setCheckAuthCodeInterface must be called on the same instance first.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;

import okhttp3.Call;

public class CommonRequestUtil {
    /**
     * Created eagerly and returned by every getInstance call, so any listener set through a setter
     * is shared by all callers.
     */
    private static CommonRequestUtil instance = new CommonRequestUtil();

    public static CommonRequestUtil getInstance() {
        return instance;
    }
    private CommonRequestUtil(){}
    protected ProgressDialog progressDialog = null;


    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = -1;

    private  CheckAuthCodeInterface checkAuthCodeInterface;

    /**
     * mobile must not be null, because equals is called on it directly.
     */
    public static void RequestCaptcha(String mobile) {
        if (mobile.equals("")) {
            ToastUtil.showLongToast("手机号不能为空");
            return;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showLongToast("手机号码格式不正确");
            return;
        }
        // The country code is added only after validation, so Validator checks the bare number.
        mobile = "86" + mobile;
        RequestEntity requestEntity = new RequestEntity();
        // Flagged false here, while both auth-code requests below set true, before the headers are
        // read from the entity.
        requestEntity.setAuthen(false);
        // String.replace is literal and case-sensitive, so "{Mobile}" must match the template's
        // placeholder exactly; the other requests use lowercase "{mobile}".
        String url = Contants.APIURL.REQUEST_CAPTCHA.getUrl().replace("{Mobile}", mobile);
        PostStringBuilder builder = OkHttpUtils.postString().url(url);

        // The POST has an empty body; all data travels in the URL.
        builder.headers(requestEntity.getHeader()).content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall call) {
                        // Only a failed response produces feedback; a successful captcha request
                        // shows nothing.
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });

    }

    public static void sendAuthCode(String model, String mobile) {

        if (mobile.equals("")) {
            ToastUtil.showLongToast("手机号不能为空");
            return;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showLongToast("手机号码格式不正确");
            return;
        }
        mobile = "86" + mobile;
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);

        String url = Contants.APIURL.REQUEST_SWNDAUTHCODE.getUrl()
                .replace("{model}", model)
                .replace("{mobile}", mobile);
        // Unlike the captcha request, this is a GET with both model and mobile substituted into
        // the template.
        GetBuilder builder = OkHttpUtils.get().url(url);

        builder.headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    // The response is ignored, so the user sees a message only when the transport
                    // itself fails.
                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall call) {

                    }
                });
    }

    public  void checkAuthCode(String model, String mobile, String code) {

        if (mobile.equals("")) {
            ToastUtil.showLongToast("手机号不能为空");
            return;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showLongToast("手机号码格式不正确");
            return;
        }
        // The code check is null-safe, unlike the mobile check above, so a null code passes this
        // test and reaches replace.
        if ("".equals(code)) {
            ToastUtil.showLongToast("请输入验证码");
            return;
        }
        mobile = "86"+mobile;
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        String url = Contants.APIURL.GET_CHECKAUTHCODE.getUrl()
                .replace("{model}", model)
                .replace("{mobile}", mobile)
                .replace("{code}", code);
        GetBuilder builder = OkHttpUtils.get().url(url);
        builder.headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall call) {
                        // On success the listener is called only if one was registered; otherwise
                        // nothing visible happens. On failure the server's error message is
                        // toasted.
                        if(response.isOK()){
                            if(checkAuthCodeInterface != null){
                                checkAuthCodeInterface.success();
                            }
                        }else{
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Builds a non-cancelable spinner whose single button runs listener, and stores it in
     * progressDialog so dismissProgressDialog can close it later.
     */
    protected void showProgressDialog(Activity activity, String msg, String btnName, DialogInterface.OnClickListener listener) {

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setButton(btnName, listener);
        progressDialog.show();
    }

    /**
     * The null check makes repeated calls harmless. The field is cleared only when dismiss does
     * not throw; a thrown exception is printed and the reference is kept.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * These four listener types share one shape: a success callback that receives a patient uid.
     * Each is stored through its own setter below.
     */
    public static interface ISaveJWJBSInterface{
        public void success(String patientUid);
    }

    public static interface ISaveJWWSSInterface{
        public void success(String patientUid);
    }

    public static interface ISaveJWSSSInterface{
        public void success(String patientUid);
    }
    public static interface ISaveJWSXSInterface{
        public void success(String patientUid);
    }
    public static interface CheckAuthCodeInterface{
        public void success();
    }

    private ISaveJWJBSInterface jwjbsInterface;

    public void setJwjbsInterface(ISaveJWJBSInterface jwjbsInterface) {
        this.jwjbsInterface = jwjbsInterface;
    }

    private  ISaveJWSSSInterface jwsssInterface;


    public void setJwsssInterface(ISaveJWSSSInterface jwsssInterface) {
        this.jwsssInterface = jwsssInterface;
    }
    private ISaveJWWSSInterface jwwssInterface;

    public void setJwwssInterface(ISaveJWWSSInterface jwwssInterface) {
        this.jwwssInterface = jwwssInterface;
    }

    private ISaveJWSXSInterface jwsxsInterface;

    public void setJwsxsInterface(ISaveJWSXSInterface jwsxsInterface) {
        this.jwsxsInterface = jwsxsInterface;
    }
    /**
     * Lets a caller receive an int result code together with an untyped payload.
     */
    public static interface SystemConfigCallback{

        void configCallBack(int code,Object o);
    }
    //监听管理
    private SystemConfigCallback systemConfigCallback;

    public void setSystemConfigCallback(SystemConfigCallback callback) {
        systemConfigCallback = callback;
    }
    /**
     * Replaces any earlier listener for every user of the singleton. It must be set before a
     * checkAuthCode response arrives for success to be reported.
     */
    public void setCheckAuthCodeInterface(CheckAuthCodeInterface checkAuthCodeInterface) {
        this.checkAuthCodeInterface = checkAuthCodeInterface;
    }


}
