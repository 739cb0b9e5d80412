/*
 * Fetches the logged-in account's profile with a GET to the load-account endpoint, stores it in
 * UserSession, and copies the account name into the IM SDK's user profile so both show the same
 * name. makeUserInfo checks login and then connectivity first; if either check fails it shows a
 * toast and returns without sending a request. The rest of the work happens asynchronously inside
 * the JsonCallBack.
 */
package com.ralbedor.healthservicedoctor.utils;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 加载账户信息，并将云信用户名称设置为账户名称.
 */
public class MakeUserInfoManager {

    public void makeUserInfo(){
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showToast("你尚未登录");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showToast("网络不可用");
            return;
        }
        // The RequestEntity is used only for its headers, since this GET sends no body.
        RequestEntity<Object> requestEntity = new RequestEntity<Object>();
        GetBuilder builder = OkHttpUtils.get()
                .url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl());

        builder.headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<UserInfo>>() {


                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<UserInfo> response, RequestCall requestCall) {
                        // Only a response flagged OK touches the session; on a non-OK result the
                        // existing UserInfo is left as it was.
                        if (response.isOK()){
                            // The session is updated even when getRstData() is null, but the name
                            // push below is skipped in that case.
                            UserSession.getInstance().setUserInfo(response.getRstData());
                            if (response.getRstData() != null && response.getRstData().getName() != null) {
                                // Only the Name field goes into the map, so the IM profile update
                                // changes nothing else.
                                Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                                fields.put(UserInfoFieldEnum.Name, response.getRstData().getName());

                                NIMClient.getService(UserService.class).updateUserInfo(fields);
                            }

                        }else{
                            ToastUtil.showToast("服务器异常，请稍后尝试。");
                        }
                    }
                });

    }

}
