/*
 * Asks the server for the authorization status of one auth serial and broadcasts the returned
 * status string to the registered QRCodeCallback listeners. addQRCodeCallback both registers a
 * listener and sets the serial that getUHIDAuthStatus posts, so a listener must be added before
 * polling. The POST headers and body come from a RequestEntity, and only an OK response produces a
 * notification.
 */
package com.ralbedor.healthservicedoctor.utils;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.AuthStatusBean;
import com.ralbedor.healthservicedoctor.vo.GetUHIDAuthStatusParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QRCodeManager {
    private static QRCodeManager instance = new QRCodeManager();

    private List<QRCodeCallback> qrcodeListenerList = null;
    /**
     * Overwritten by every addQRCodeCallback call, so the serial from the most recent registration
     * is queried for all listeners.
     */
    private String AuthStatus = "";

    /**
     * 获取唯一instance
     */
    public static QRCodeManager getInstance() {
        return instance;
    }

    private QRCodeManager() {
    }

    public void addQRCodeCallback(QRCodeCallback qrcodeCallback,String AuthStatus) {
        if (null == qrcodeListenerList) {
            qrcodeListenerList = new ArrayList<>();
        }
        qrcodeListenerList.add(qrcodeCallback);

        this.AuthStatus = AuthStatus;
    }

    /**
     * 清除回调
     */
    public void clearQRCodeCallbacks() {
        if (null != qrcodeListenerList) {
            qrcodeListenerList.clear();
            qrcodeListenerList = null;
        }
    }

    /**
     * 去除回调
     */
    public boolean removeQRCodeCallback(QRCodeCallback qrcodeCallback) {
        if (null != qrcodeListenerList) {
            return qrcodeListenerList.remove(qrcodeCallback);
        }
        return false;
    }

    /**
     * 返回回调
     */
    private void notifyQRCodes(String AuthStatus) {
        if (null != qrcodeListenerList) {
            for (QRCodeCallback callback : this.qrcodeListenerList) {
                callback.qrcodeDataBack(AuthStatus);
            }
        }
    }

    /**
     * 获取UHID授权状态
     */
    public void getUHIDAuthStatus() {

        GetUHIDAuthStatusParams params = new GetUHIDAuthStatusParams();
        params.setAuthSN(AuthStatus);

        RequestEntity<GetUHIDAuthStatusParams> reuestparams = new RequestEntity<GetUHIDAuthStatusParams>();
        // Set before getHeader() and getBody() are read from this entity below.
        reuestparams.setAuthen(true);
        reuestparams.setReqData(params);

        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_GETUHIDAUTHSTATUS.getUrl())
                .headers(reuestparams.getHeader())
                .content(reuestparams.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<AuthStatusBean>>() {
                    @Override
                    public void onResponse(ResponseEntity<AuthStatusBean> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            // Every listener receives the same status string from the response.
                            notifyQRCodes(response.getRstData().getAuthStatus());

                        } else {
                            // A non-OK reply shows the server's error message in a long toast and
                            // notifies no listener.
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {

                    }
                });
    }

    public interface QRCodeCallback {
        /**
         * Receives the status string taken from the server's AuthStatusBean.
         */
        void qrcodeDataBack(String AuthStatus);
    }
}
