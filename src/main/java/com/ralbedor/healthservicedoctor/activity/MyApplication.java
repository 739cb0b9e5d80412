package com.ralbedor.healthservicedoctor.activity;

import android.app.Application;

import com.galtevik.okhttputil.OkHttpUtils;
import com.ralbedor.healthservicedoctor.activity.lifecycle.CommonActivityLifecycleCallbacks;
import com.ralbedor.healthservicedoctor.http.RefreshTokenInterceptor;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

    private static MyApplication instance;

    // 通讯录标签页填充：全部联系人、全部标签、标签名 → 标签 id
    public ArrayList<ContactData> list_all_people = new ArrayList<>();
    public List<String> list_all_tags = new ArrayList<>();
    public Map<String, String> tag_sid_map = new HashMap<>();
    // 预约挂号：为哪个居民预约，是否从聊天进入
    public String appointAccount = "";
    public boolean isEnterFromChat = false;

    public static MyApplication newInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 回到前台时做设备签到、刷新词典与服务范围
        registerActivityLifecycleCallbacks(new CommonActivityLifecycleCallbacks());
        // 令牌过期（403）时用保存的账号重新登录并重发请求
        RefreshTokenInterceptor refreshTokenInterceptor = new RefreshTokenInterceptor(this);
        OkHttpUtils.addRequestInterceptor(refreshTokenInterceptor);
        OkHttpUtils.addResponseInterceptor(refreshTokenInterceptor);
    }
}
