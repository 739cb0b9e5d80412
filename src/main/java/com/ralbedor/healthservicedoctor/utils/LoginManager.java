/*
 * Signs a doctor in through two steps: a login request to the app's server, then a login to the IM
 * service with the account and token that the server returns. One instance holds the most recent
 * callback, the credentials and a retry Handler, and every path reports its results through that
 * callback. A manual login reports each failure and stops. An auto-login waits for connectivity
 * through a broadcast receiver and retries network failures every 15 seconds. If the server
 * rejects it, or the IM service returns code 302 or 404, it logs out and restarts on the login
 * screen.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.activity.LoginActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.notification.MyNotificationManager;
import com.ralbedor.healthservicedoctor.vo.LoginData;
import com.ralbedor.healthservicedoctor.vo.RstData;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.IOException;

import okhttp3.Call;

/**
 * Eagerly created singleton, so every caller shares the same callback, credentials and retry
 * state; a new login or autoLogin call replaces what an earlier one stored.
 */
public class LoginManager {

    private static final String TAG = LoginManager.class.getSimpleName();


    /**
     * Assigned only in autoLogin. The retry paths that post to it run only after an autoLogin
     * call, so it is set by then.
     */
    private Handler handler = null;
    /**
     * Only one callback slot exists, and each login or autoLogin call overwrites it, including
     * with null. Null means results are silently dropped, which is why every use is null-checked.
     */
    private LoginCallback loginCallback = null;
    /**
     * Server credentials kept by autoLogin so that the retry runnable and the network receiver can
     * resend the same request later.
     */
    private String loginName = null;
    private String md5password = null;
    private String orgName = null;
    /**
     * IM account and token from the last successful auto-login server response, reused when only
     * the IM step needs retrying.
     */
    private String imAccount = null;
    private String imPassword = null;
    /**
     * Static and overwritten from each successful server response in both login paths, so it
     * reflects the most recent login.
     */
    public static boolean isSARSCOV2Doctor = false;

    /**
     * Built in autoLogin and posted with a 15 s delay after a network failure of either the server
     * or the IM step.
     */
    private Runnable runnable = null;

    /**
     * Registered only while offline. On the first broadcast that finds a connection, it
     * unregisters itself so it fires once per outage. It then resumes where the flow stopped: the
     * IM step if UserSession already reports a login, otherwise the server login with the stored
     * credentials.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtil.isNetworkConnected(context)) {
                context.unregisterReceiver(this);
                if (UserSession.getInstance().isLogin()) {
                    autoLoginIM(imAccount, imPassword);
                } else {
                    makeAutoLogin(loginName, md5password, orgName);
                }
            }
        }
    };

    private static LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Every call in this class passes a String message as the object.
     */
    public interface LoginCallback {
        void callback(int code, Object object);
    }

    /**
     * The server and IM code pairs share the values 0 and -1, so a caller cannot tell which step
     * produced a code from the number alone.
     */
    public static final int LOGIN_CODE_SUCCESS = 0;
    public static final int LOGIN_CODE_FAIL = -1;

    public static final int IM_LOGIN_CODE_SUCCESS = 0;
    public static final int IM_LOGIN_CODE_FAIL = -1;


    /**
     * Passing null replaces any previously stored callback, so later results go unreported.
     */
    public void login(String loginName, String password, String orgName) {
        login(loginName, password, orgName, null);
    }

    public void login(String loginName, String password, String orgName, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        makeLogin(loginName, password, orgName);
    }

    /**
     * Unlike makeAutoLogin, an offline device fails at once with no receiver and no retry.
     */
    private void makeLogin(final String loginName, String password, String orgName) {
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            if (loginCallback != null) {
                loginCallback.callback(LOGIN_CODE_FAIL, "网络不可以用，请检查网络");
            }
            return;
        }

        LoginData loginData = new LoginData();
        loginData.setLoginName(loginName);
        loginData.setPassword(password);
        loginData.setOrgName(orgName);
        // The request always marks the privacy policy as agreed (1) and is sent unauthenticated
        // (setAuthen(false)), since no session token exists before this call.
        loginData.setAgreePrimacyPolicy(1);
        RequestEntity<LoginData> requestInfo = new RequestEntity<>();
        requestInfo.setAuthen(false);
        requestInfo.setReqData(loginData);
        OkHttpUtils.postString().url(Contants.APIURL.LOGIN.getUrl())
                .headers(requestInfo.getHeader())
                .content(requestInfo.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<RstData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        if (loginCallback != null) {
                            // An IOException means the request failed at the transport level and
                            // gets the network message. Any other exception gets the server-data
                            // message.
                            if (e instanceof java.io.IOException) {
                                loginCallback.callback(LOGIN_CODE_FAIL, "网络异常，请稍后尝试。");
                            } else {
                                loginCallback.callback(LOGIN_CODE_FAIL, "服务器数据异常。");
                            }
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<RstData> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            RstData rstData = response.getRstData();

                            // All three values are required. If any is missing or empty, the login
                            // fails and nothing is stored in the session.
                            if (rstData == null || TextUtils.isEmpty(rstData.getAccid())
                                    || TextUtils.isEmpty(rstData.getAcctoken())
                                    || TextUtils.isEmpty(rstData.getToken())) {
                                if (loginCallback != null) {
                                    loginCallback.callback(LOGIN_CODE_FAIL, "服务器异常，请稍后尝试");
                                }
                                return;
                            }

                            // The session token is set before the IM login starts, and the IM
                            // failure callbacks clear it again. The IM login is asynchronous, so
                            // the contact load and initAfterLogin below run without waiting for
                            // its result.
                            String token = rstData.getToken();
                            isSARSCOV2Doctor = rstData.isSARSCoV2Doctor();
                            UserSession.getInstance().setToken(token);
                            loginIM(rstData.getAccid(), rstData.getAcctoken());
                            MyContactManager.getInstance().loadRemoteContacts();
                            initAfterLogin(loginName);
                        } else {
                            if (loginCallback != null) {
                                loginCallback.callback(LOGIN_CODE_FAIL, response.getErrorMsg());
                            }
                        }

                    }
                });
    }

    /**
     * 初始化一些登录完成以后的通用内容
     * <p>
     * 1、个人名片处理
     * 2、接收自定义通知
     *
     * @param loginName 登录使用的用户名
     */
    public void initAfterLogin(String loginName) {
        // Public because both the manual and the automatic path call it after the server step
        // succeeds.
        DemoCache.setUserName(loginName);
        MyContactManager.getInstance().loadRemoteContacts();
        TmCardManager.getInstance().init(MyApplication.newInstance());
        MyNotificationManager.getInstance().registerNotificationObserver(true);
    }


    /**
     * Manual IM step: any outcome ends in a single callback with no retry and no redirect.
     */
    private void loginIM(final String account, final String token) {
        Log.i("test-wangyiIM", "ImId=" + account);
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            if (loginCallback != null) {
                loginCallback.callback(IM_LOGIN_CODE_FAIL, "网络不可以用，请检查网络");
            }
            return;
        }
        // Asynchronous: exactly one of onSuccess, onFailed or onException below is expected for
        // this request.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i(TAG, "login success");

                        DemoCache.setAccount(account);
                        // Stores the IM account and token in Preferences only after the IM service
                        // accepts them.
                        saveLoginInfo(account, token);

                        // 初始化消息提醒配置
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                        // 初始化免打扰配置
                        if (UserPreferences.getStatusConfig() == null) {
                            UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                        }
                        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                        // 构建缓存
                        DataCacheManager.buildDataCacheAsync();

                        //初始化消息提醒
                        MyNotificationManager.getInstance().init(MyApplication.newInstance(), account);

                        if (loginCallback != null) {
                            loginCallback.callback(IM_LOGIN_CODE_SUCCESS, "登录成功");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Any IM failure throws away the server token, so a later attempt has to
                        // repeat the server login.
                        UserSession.getInstance().setToken(null);
                        if (code == 302 || code == 404) {
                            if (loginCallback != null) {
                                loginCallback.callback(IM_LOGIN_CODE_FAIL, "服务端内部错误。");
                            }
                        } else {
                            if (loginCallback != null) {
                                loginCallback.callback(IM_LOGIN_CODE_FAIL, "IM服务端登录失败");
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        UserSession.getInstance().setToken(null);
                        if (loginCallback != null) {
                            loginCallback.callback(IM_LOGIN_CODE_FAIL, "IM服务端异常");
                        }
                    }
                });
    }

    /**
     * Passes a null callback, which replaces any stored one.
     */
    public void autoLogin(final String loginName, String md5password, String orgName, String account) {
        autoLogin(loginName, md5password, orgName, account, null);
    }

    /**
     * The loginCallback parameter is stored like in login(), so it replaces any earlier one and
     * receives the auto-login results.
     */
    public void autoLogin(final String loginName, String md5password, String orgName, final String account, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        this.loginName = loginName;
        this.md5password = md5password;
        this.orgName = orgName;
        // The IM account is set and its local cache opened before any network call, so cached IM
        // data can be used while the login is still in progress or waiting for connectivity.
        DemoCache.setAccount(account);
        NIMClient.getService(AuthService.class).openLocalCache(account);
        MyNotificationManager.getInstance().init(MyApplication.newInstance(), account);
        // new Handler() binds to the calling thread's Looper, so autoLogin must be called on a
        // thread that has one.
        handler = new Handler();
        // The runnable reads the fields when it runs rather than capturing parameters, so it
        // always retries with the latest stored values. If the server step already set a token, it
        // repeats only the IM step.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (UserSession.getInstance().isLogin()) {
                    autoLoginIM(imAccount, imPassword);
                } else {
                    makeAutoLogin(LoginManager.this.loginName, LoginManager.this.md5password, LoginManager.this.orgName);
                }
            }
        };
        makeAutoLogin(this.loginName, this.md5password, this.orgName);
    }

    /**
     * While offline, nothing is sent and no callback fires; the receiver restarts this method once
     * a connection appears.
     */
    private void makeAutoLogin(final String loginName, String md5password, String orgName) {
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            MyApplication.newInstance().registerReceiver(networkChangeReceiver, intentFilter);
            return;
        }

        LoginData loginData = new LoginData();
        loginData.setLoginName(loginName);
        loginData.setPassword(md5password);
        loginData.setOrgName(orgName);
        loginData.setAgreePrimacyPolicy(1);
        RequestEntity<LoginData> requestInfo = new RequestEntity<>();
        requestInfo.setAuthen(false);
        requestInfo.setReqData(loginData);
        OkHttpUtils.postString().url(Contants.APIURL.LOGIN.getUrl())
                .headers(requestInfo.getHeader())
                .content(requestInfo.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<RstData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        if (e instanceof java.io.IOException) {
                            // Only transport failures retry: 15 * 1000 = 15000 ms until the
                            // runnable runs. A failure callback is still sent, so callers can see
                            // repeated failures while retrying continues.
                            handler.postDelayed(runnable, 15 * 1000);
                            if (loginCallback != null) {
                                loginCallback.callback(LOGIN_CODE_FAIL, "网络异常，请稍后尝试。");
                            }
                        } else {
                            if (loginCallback != null) {
                                loginCallback.callback(LOGIN_CODE_FAIL, "服务器数据异常。");
                            }
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<RstData> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            RstData rstData = response.getRstData();

                            if (rstData == null || TextUtils.isEmpty(rstData.getAccid())
                                    || TextUtils.isEmpty(rstData.getAcctoken())
                                    || TextUtils.isEmpty(rstData.getToken())) {
                                if (loginCallback != null) {
                                    loginCallback.callback(LOGIN_CODE_FAIL, "服务器异常，请稍后尝试");
                                }
                                return;
                            }

                            String token = rstData.getToken();
                            UserSession.getInstance().setToken(token);
                            // Stored in fields so that the runnable and the receiver can retry the
                            // IM step without another server request.
                            imAccount = rstData.getAccid();
                            imPassword = rstData.getAcctoken();
                            isSARSCOV2Doctor = rstData.isSARSCoV2Doctor();
                            autoLoginIM(imAccount, imPassword);
                            initAfterLogin(loginName);
                            MyContactManager.getInstance().loadRemoteContacts();
                        } else {
                            // When the server rejects the stored credentials, the saved "password"
                            // entry in TinyDB is removed. The user is then logged out and sent to
                            // the login screen.
                            TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
                            tinyDB.remove("password");
                            if (loginCallback != null) {
                                loginCallback.callback(LOGIN_CODE_FAIL, response.getErrorMsg());
                            }
                            processAutoLoginFail();
                        }

                    }
                });
    }


    /**
     * Offline handling matches makeAutoLogin: the network receiver is registered and the method
     * returns without a callback.
     */
    private void autoLoginIM(final String account, final String token) {
        Log.i("test-wangyiIM", "ImId_auto=" + account);
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            MyApplication.newInstance().registerReceiver(networkChangeReceiver, intentFilter);
            return;
        }
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i(TAG, "login success");

                        DemoCache.setAccount(account);
                        saveLoginInfo(account, token);

                        // 初始化消息提醒配置
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                        // 初始化免打扰配置
                        if (UserPreferences.getStatusConfig() == null) {
                            UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                        }
                        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                        // 构建缓存
                        DataCacheManager.buildDataCacheAsync();

                        // Reports success exactly as the manual path does, so a callback cannot
                        // tell whether a success came from a manual or an automatic login.
                        if (loginCallback != null) {
                            loginCallback.callback(IM_LOGIN_CODE_SUCCESS, "登录成功");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Clearing the token only in this branch leaves it set for the retry
                        // branch, where the runnable checks UserSession.isLogin() to choose
                        // between the IM step and the server login.
                        if (code == 302|| code == 404) {
                            UserSession.getInstance().setToken(null);
                            if (loginCallback != null) {
                                loginCallback.callback(IM_LOGIN_CODE_FAIL, "服务端内部错误。");
                            }
                            // Only a final failure logs out and sends the user to the login screen.
                            processAutoLoginFail();
                        } else {
                            // Any IM failure code other than 302 or 404 schedules a retry in 15 s.
                            handler.postDelayed(runnable, 15 * 1000);
                            if (loginCallback != null) {
                                loginCallback.callback(IM_LOGIN_CODE_FAIL, "IM服务端登录失败");
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception clears the token and reports the failure, but neither
                        // schedules a retry nor redirects, so the auto-login flow ends here.
                        UserSession.getInstance().setToken(null);
                        if (loginCallback != null) {
                            loginCallback.callback(IM_LOGIN_CODE_FAIL, "IM服务端异常");
                        }
                    }
                });
    }

    /**
     * Logs in to the IM service with the given account and token without calling the app's server
     * or setting the session token. Results go to whatever callback the last login or autoLogin
     * stored.
     */
    public void testLoginIM(final String account, final String token) {
        DemoCache.setAccount(account);
        NIMClient.getService(AuthService.class).openLocalCache(account);
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i(TAG, "login success");

                        DemoCache.setAccount(account);
                        saveLoginInfo(account, token);

                        // 初始化消息提醒配置
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                        // 初始化免打扰配置
                        if (UserPreferences.getStatusConfig() == null) {
                            UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                        }
                        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                        // 构建缓存
                        DataCacheManager.buildDataCacheAsync();

                        if (loginCallback != null) {
                            loginCallback.callback(IM_LOGIN_CODE_SUCCESS, "登录成功");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Unlike the auto-login path, codes 302 and 404 neither log out nor
                        // redirect here, and other codes are not retried.
                        if (code == 302 || code == 404) {
                            UserSession.getInstance().setToken(null);
                            if (loginCallback != null) {
                                loginCallback.callback(IM_LOGIN_CODE_FAIL, "服务端内部错误。");
                            }
                        } else {
                            if (loginCallback != null) {
                                loginCallback.callback(IM_LOGIN_CODE_FAIL, "IM服务端登录失败");
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // The session token is cleared here although this method never sets it.
                        UserSession.getInstance().setToken(null);
                        if (loginCallback != null) {
                            loginCallback.callback(IM_LOGIN_CODE_FAIL, "IM服务端异常");
                        }
                    }
                });
    }

    /**
     * Saves the IM account and IM token, not the server session token, which lives in UserSession.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Logs out of the IM service, clears the session token and user info, runs
     * LogoutHelper.logout() and then opens the login screen. Any retry already posted to the
     * Handler stays queued.
     */
    private void processAutoLoginFail() {
        NIMClient.getService(AuthService.class).logout();
        UserSession.getInstance().setToken(null);
        UserSession.getInstance().setUserInfo(null);
        LogoutHelper.logout();
        redirectLoginActivity();
    }

    private void redirectLoginActivity() {
        final Intent intent = new Intent(MyApplication.newInstance(), LoginActivity.class);
        intent.putExtra("isExitApplication", true);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context.
        // FLAG_ACTIVITY_CLEAR_TASK removes the existing activities, so the login screen becomes
        // the only one in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.newInstance().startActivity(intent);
    }
}
