/*
 * Application singleton that does app-wide setup once at process start: the IM UI kit, session
 * customisation, lifecycle callbacks, and a token-refresh interceptor placed on both the request
 * side and the response side. It also holds mutable state that screens share (contacts, tags,
 * appointment context). It tracks every activity that is alive so exit() can finish them all.
 * newInstance returns the object stored in onCreate, so it yields null before onCreate has run.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galtevik.okhttputil.OkHttpUtils;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.NimUIKit;
import com.ralbedor.healthservicedoctor.activity.lifecycle.CommonActivityLifecycleCallbacks;
import com.ralbedor.healthservicedoctor.http.RefreshTokenInterceptor;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate and read through newInstance().
     */
    private static MyApplication instance;

    // 通讯录标签页填充：全部联系人、全部标签、标签名 → 标签 id
    public ArrayList<ContactData> list_all_people = new ArrayList<>();
    public List<String> list_all_tags = new ArrayList<>();
    public Map<String, String> tag_sid_map = new HashMap<>();
    // 预约挂号：为哪个居民预约，是否从聊天进入
    public String appointAccount = "";
    public boolean isEnterFromChat = false;

    // 当前存活的界面，退出应用时逐个关闭
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Returns the instance stored by onCreate; it creates nothing.
     */
    public static MyApplication newInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code run by the init calls below can already reach newInstance().
        instance = this;
        // IM 界面组件与本应用的会话定制（自定义消息解析、消息卡片、聊天动作）
        NimUIKit.init(this);
        SessionHelper.init();
        // 回到前台时做设备签到、刷新词典与服务范围
        registerActivityLifecycleCallbacks(new CommonActivityLifecycleCallbacks());
        // 令牌过期（403）时用保存的账号重新登录并重发请求
        RefreshTokenInterceptor refreshTokenInterceptor = new RefreshTokenInterceptor(this);
        // One interceptor object is registered on both sides, so it sees each outgoing request and
        // the response that comes back for it.
        OkHttpUtils.addRequestInterceptor(refreshTokenInterceptor);
        OkHttpUtils.addResponseInterceptor(refreshTokenInterceptor);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are added on create and removed on destroy, so the list holds those
                // created and not yet destroyed.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void exit() {
        // The loop runs over a copy, so removals made by onActivityDestroyed cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 同意隐私政策后初始化定位。
     * 这里的百度地图服务（反地理编码）是替身，无需初始化，故此处无事可做。
     */
    public void initLocation() {
    }
}
