/*
 * Handles expired tokens for the okhttputil pipeline. A 403 response queues its call and starts a
 * fresh login with credentials stored in TinyDB. While that queue is non-empty, any new request
 * carrying a Bear header is held back in the same queue. When the login returns a token, the token
 * is stored in UserSession and each queued call is re-executed with it. If the login fails, each
 * queued call's callback receives onError with a RefreshTokenException. Either way the queue is
 * then emptied, which lets normal requests through again.
 */
package com.ralbedor.healthservicedoctor.http;

import android.content.Context;
import android.text.TextUtils;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.callback.Callback;
import com.galtevik.okhttputil.interceptor.IRequestInterceptor;
import com.galtevik.okhttputil.interceptor.IResponseInterceptor;
import com.galtevik.okhttputil.request.RequestCall;
import com.galtevik.okhttputil.utils.Platform;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.exception.RefreshTokenException;
import com.ralbedor.healthservicedoctor.utils.TinyDB;
import com.ralbedor.healthservicedoctor.vo.LoginData;
import com.ralbedor.healthservicedoctor.vo.RstData;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import okhttp3.Call;
import okhttp3.Response;

public class RefreshTokenInterceptor implements IRequestInterceptor, IResponseInterceptor {
    private Context context = null;
    /**
     * Calls waiting on a token refresh; a non-empty queue also serves as the sign that a refresh
     * is under way.
     */
    private Queue<RequestCall> reqCallList = new LinkedList<>();

    public RefreshTokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public boolean interceptRequest(RequestCall requestCall) {
        // Returning true means the request was taken over and is not sent now; requests without a
        // Bear header, such as the refresh login itself, pass through even during a refresh.
        if (!reqCallList.isEmpty() && isAuth(requestCall)) {
            reqCallList.offer(requestCall);
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptResponse(final RequestCall requestCall, final Response response) {
        // Each 403 response queues its call and triggers a login; returning true marks the
        // response as handled here.
        if (response.code() == 403) {
            // The queue change and the login are posted to the library's Platform executor instead
            // of running on the calling thread.
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    reqCallList.offer(requestCall);
                    makeRefreshToken();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * A request counts as authenticated when its headers hold a non-null Bear value, as
     * RequestEntity.getHeader adds it.
     */
    public boolean isAuth(RequestCall requestCall) {
        Map<String, String> headerMap = requestCall.getOkHttpRequest().getHeaders();

        return headerMap != null && headerMap.get("Bear") != null;
    }

    private void makeRefreshToken() {

        TinyDB tinyDB = new TinyDB(context);
        String username = tinyDB.getString("userName");

        String password = tinyDB.getString("password");

        String orgName = tinyDB.getString("orgName");
        // If any of the three stored values is empty or missing, every queued call fails at once
        // and no network call is made.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(orgName)) {
            failRefreshToken(new RefreshTokenException("用户票据过期，用户数据丢失。"));
            return;
        }
        LoginData data = new LoginData();
        data.setLoginName(username);
        data.setPassword(password);
        data.setOrgName(orgName);
        data.setAgreePrimacyPolicy(1);
        RequestEntity<LoginData> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(false); // 标识登录不需要权限认证
        requestEntity.setReqData(data); // 封装参数

        // This login is parsed by JsonCallBack<ResponseEntity<RstData>>, so parsing its reply also
        // replaces ContantsParams.AESKEY with the returned app key before onResponse runs.
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(Contants.APIURL.LOGIN.getUrl());
        postStringBuilder.headers(requestEntity.getHeader())  // header参数
                .content(requestEntity.getBody())   // body参数
                .build()
                .execute(new JsonCallBack<ResponseEntity<RstData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        failRefreshToken(new RefreshTokenException("用户票据过期，通讯异常，刷新失败。", e));
                    }

                    @Override
                    public void onResponse(ResponseEntity<RstData> response, RequestCall requestCall) {
                        // Both isOK and a non-null RstData are required; any other reply fails the
                        // whole queue.
                        if (response.isOK() && response.getRstData() != null) {
                            String token = response.getRstData().getToken();
                            UserSession.getInstance().setToken(token); // RstData.Token为令牌
                            successRefreshToken();
                        } else {
                            failRefreshToken(new RefreshTokenException("用户票据过期，服务器返回数据错误，刷新失败。"));
                        }
                    }
                });
    }

    private void failRefreshToken(Exception e) {
        if (!reqCallList.isEmpty()) {
            Iterator<RequestCall> iterator = reqCallList.iterator();
            while (iterator.hasNext()) {
                RequestCall errCall = iterator.next();
                // Callbacks are passed a null Call because the failure comes from the refresh
                // login and not from their own request.
                Callback callback = errCall.getCallback();
                if (callback != null)
                    callback.onError(null, e, errCall);
            }
            // Clearing ends the refresh state, so interceptRequest stops diverting authenticated
            // requests.
            reqCallList.clear();
        }
    }

    private void successRefreshToken() {
        if (!reqCallList.isEmpty()) {
            for (RequestCall requestCall : reqCallList) {
                 // Each queued call is resent with its Bear header set to the newly stored token.
                 requestCall.reExecute("Bear", UserSession.getInstance().getToken());;
            }
            reqCallList.clear();
        }
    }
}
