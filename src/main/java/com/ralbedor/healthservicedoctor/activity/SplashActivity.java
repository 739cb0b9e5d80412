/*
 * Shows a splash image, refreshes it and some tab text from the server, and after timed delays
 * routes the user to either the login screen or the main screen. onCreate first shows the image
 * URL saved on an earlier launch and asks the server whether a newer one exists. It then takes one
 * of two start-up paths depending on whether the app's target SDK is below Android 6.0 (M). Below
 * M, onCreate starts auto login and onResume schedules the routing; at M and above, toLogin does
 * both. Both paths end in onIntent, which picks login or main and forwards notification or jump
 * extras. The static firstEnter flag is shared across instances in the process, so only the first
 * launch waits out the splash delays.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.LoginManager;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.TinyDB;
import com.ralbedor.healthservicedoctor.utils.statusbar.SystemBarHelper;
import com.ralbedor.healthservicedoctor.vo.GetArticleTabInfoBean;
import com.ralbedor.healthservicedoctor.vo.GetStartImageBean;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.common.util.sys.SysInfoUtil;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

import permissions.dispatcher.PermissionUtils;

public class SplashActivity extends BaseCompatActivity {

    private ImageView imageViewStart;

    /**
     * Static, so it survives this activity being recreated in the same process. It is cleared when
     * the first delayed routing is scheduled (in onResume or toLogin), after which onCreate calls
     * onIntent at once.
     */
    private static boolean firstEnter = true; // 是否第一次进入
    private int screenWidth,screenHeight;
    private static final String TAG = SplashActivity.class.getSimpleName();
    private TinyDB tinyDB;
    /**
     * URL of the last start image that Glide finished downloading. It is sent to the server as the
     * current image so the server can answer with a different one.
     */
    private String startImageLocalUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarHelper.hideSystemBars(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tinyDB = new TinyDB(SplashActivity.this);

        startImageLocalUrl = tinyDB.getString("startImageUrl");

        imageViewStart = (ImageView)findViewById(R.id.iv_startImage);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Must follow the screen size reads above, because the image is scaled to screenWidth x
        // screenHeight and the size is also sent to the server.
        dealWithStartImage();

        SystemUtils.initUUID(this);
        // Below M, auto login starts here at once, and onResume later schedules the routing. At M
        // and above, toLogin handles both the delayed auto login and the routing.
        if (PermissionUtils.getTargetSdkVersion(this) < Build.VERSION_CODES.M) {
            if (firstEnter) {
                if (canAutoLogin()) {
                    TinyDB tinyDB = new TinyDB(SplashActivity.this);
                    final String userName = tinyDB.getString("userName");
                    final String password = tinyDB.getString("password");
                    final String orgName = tinyDB.getString("orgName");
                    final String uMgrId = Preferences.getUserAccount();
                    LoginManager.getInstance().autoLogin(userName,password,orgName,uMgrId);
                }

            } else {
                // A later entry in the same process skips the splash wait and handles the intent
                // straight away.
                onIntent();
            }
        } else {
            toLogin();
        }
        // Runs on every branch; its result only updates static fields in Contants.
        getArticleTabInfo();
    }


    /**
     * Shows the saved URL as a bitmap scaled to the screen, with ic_splash as the placeholder and
     * error image. It then fires the server check, which can only change what a later launch
     * shows.
     */
    private void dealWithStartImage(){
        Glide.with(this)
                .asBitmap()
                .load(startImageLocalUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_splash)
                        .error(R.drawable.ic_splash)
                        .override(screenWidth,screenHeight))
                .into(imageViewStart);
        // 从服务器获取启动图片资源
        getAppStartImage();
    }




    @Override
    protected void onResume() {
        super.onResume();

        // firstEnter is cleared before posting, so a second onResume does not schedule another
        // routing. If auto login is not possible, the login screen opens after two 3000 ms waits,
        // 6000 ms in all. If it is possible, onIntent runs at 3000 ms and may add its own 3000 ms
        // wait.
        if (PermissionUtils.getTargetSdkVersion(this) < Build.VERSION_CODES.M && firstEnter) {
            // 闪屏
            firstEnter = false;
            // 6.0 以下
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (canAutoLogin()) {
                        onIntent();
                    } else {
                        Runnable runnableLogin = new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        };
                        new Handler().postDelayed(runnableLogin, 3000);
                    }
                }
            };
            new Handler().postDelayed(runnable,3000);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent inside onIntent sees the new extras instead of the
        // ones that started the activity.
        setIntent(intent);
        onIntent();
    }

    /**
     * Returns true only when all four values are non-empty: the NIM account from Preferences plus
     * the stored userName, password and orgName. If any one is empty, the caller falls back to the
     * login screen.
     */
    private boolean canAutoLogin() {
        TinyDB tinyDB = new TinyDB(SplashActivity.this);
        String userName = tinyDB.getString("userName");
        String password = tinyDB.getString("password");
        String orgName = tinyDB.getString("orgName");

        return !TextUtils.isEmpty(Preferences.getUserAccount()) && !TextUtils.isEmpty(userName) &&
                !TextUtils.isEmpty(password) && !TextUtils.isEmpty(orgName);
    }

    /**
     * If DemoCache holds no account, it waits 3000 ms and then opens LoginActivity, unless
     * SysInfoUtil.stackResumed returns true. It finishes in both cases. Otherwise it goes to
     * MainActivity and forwards any notification, P2P jump or AV chat extras.
     */
    private void onIntent() {
        LogUtil.i(TAG, "onIntent...");

        // 已经登录过了，处理过来的请求
        boolean donotAutoLogin = TextUtils.isEmpty(DemoCache.getAccount());
        if (donotAutoLogin) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (!SysInfoUtil.stackResumed(SplashActivity.this)) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);

                        startActivity(intent);

                    }
                    finish();
                }
            };
            new Handler().postDelayed(runnable, 3000);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                // The notification extra is checked first, so it wins when an intent carries both
                // kinds of extras.
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                    parseNotifyIntent(intent);
                    return;
                } else if (intent.hasExtra("EXTRA_JUMP_P2P") || intent.hasExtra("INTENT_ACTION_AVCHAT")) {
                    parseNormalIntent(intent);
                    return;
                }
            }
            // When not on first entry and no intent is present, the splash just closes without
            // opening MainActivity.
            if (!firstEnter && intent == null) {
                finish();// APP后台情况
            } else {
                showMainActivity(null);
            }
        }

    }

    /**
     * Only a list of exactly one message is forwarded, as that single element under the same key
     * in a fresh intent. A null list, an empty list or one with several messages opens
     * MainActivity with no extras.
     */
    private void parseNotifyIntent(Intent intent) {
        ArrayList messages = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages == null || messages.size() != 1) {
            showMainActivity(null);
        } else {
            showMainActivity(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0)));
        }
    }

    private void parseNormalIntent(Intent intent) {
        // The original intent is passed on unchanged, so MainActivity receives the jump or AV chat
        // extras as they came.
        showMainActivity(intent);
    }

    private void showMainActivity(Intent intent) {
        MainActivity.start(SplashActivity.this, intent);
        // Finishing after the start keeps the splash out of the back stack.
        finish();
    }

    /**
     * Timeline on first entry with saved credentials: autoLogin runs at 2000 ms and the routing
     * check at 4000 ms. If DemoCache is still empty then, onIntent waits a further 3000 ms,
     * reaching 7000 ms. Without credentials, LoginActivity opens at 4000 ms.
     */
    private void toLogin() {
        if (firstEnter) {
            if (canAutoLogin()) {
                    // 自动登录
                    TinyDB tinyDB = new TinyDB(SplashActivity.this);
                    final String userName = tinyDB.getString("userName");
                    final String password = tinyDB.getString("password");
                    final String orgName = tinyDB.getString("orgName");
                    final String uMgrId = Preferences.getUserAccount();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            LoginManager.getInstance().autoLogin(userName, password, orgName, uMgrId);
                        }
                    };
                    new Handler().postDelayed(runnable, 2000);

            }
        } else {
            onIntent();
        }

        // 第一次进入需要等待广告图显示结束
        if (firstEnter) {
            // Cleared before posting so that a re-entry in the same process takes the onIntent
            // branch above instead of waiting again.
            firstEnter = false;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 可以自动登录
                    if (canAutoLogin()) {
                        onIntent();
                        return;
                    }
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            };
            new Handler().postDelayed(runnable,4000);
        }
    }


    /**
     * Does nothing when offline. The server gets the version code, current URL, dpi, resolution
     * and system name, and may answer with a new image URL.
     */
    private void getAppStartImage() {
        if(!NetworkUtil.isNetworkConnected(MyApplication.newInstance()))
            return ;
        String versionCode = ""+SystemUtils.getVersionCode(SplashActivity.this);
        int dpi = getResources().getDisplayMetrics().densityDpi;
        // 构造请求参数
        RequestEntity<GetStartImageBean> requestEntity = new RequestEntity<>();
        GetStartImageBean startImageBean = new GetStartImageBean();
        startImageBean.setAppVer(versionCode);
        startImageBean.setCurrentImgUrl(startImageLocalUrl);
        startImageBean.setDpi(""+dpi);
        // For example, a 1080 by 1920 screen is sent as "1080x1920".
        startImageBean.setResolution(screenWidth+"x"+screenHeight);
        startImageBean.setSysName("Android");
        requestEntity.setReqData(startImageBean);
        // 发送请求
        OkHttpUtils.postString()
                .url(Contants.APIURL.GET_APP_STARTIMG.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall call) {
                        // 处理响应
                        if(!response.isOK())
                            return ;
                        final String rstData = response.getRstData();
                        if(rstData == null)
                            return;
                        // The same URL as the one already stored means there is nothing to
                        // download.
                        if(startImageLocalUrl.equals(rstData))
                            return ;
                        // The new image is only preloaded into Glide's cache with the application
                        // context; it is not shown now. The URL is stored only after the download
                        // succeeds, so a failed download keeps the old URL for the next launch.
                        Glide.with(MyApplication.newInstance()).load(rstData)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // 存储新的URL
                                        tinyDB.putString("startImageUrl", rstData);
                                        // Returning false lets Glide carry on with its normal
                                        // handling of the loaded resource.
                                        return false;
                                    }
                                })
                                .preload();
                    }

                    // Errors are ignored, so the splash keeps using the previously stored image.
                    @Override
                    public void onError(Call call, Exception e,RequestCall requestCall) {
                    }
                });
    }


    /**
     * 获取发现里列表页面tab切换的名字和描述信息
     */
    private void getArticleTabInfo() {
        // Skipped when offline. A successful response with data overwrites the static
        // Contants.TabName and Contants.Description, which keep their old values on any error or
        // empty result.
        if(!NetworkUtil.isNetworkConnected(MyApplication.newInstance()))
            return ;
        // 构造请求参数
        RequestEntity requestEntity = new RequestEntity();
        // 发送请求
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_APP_ARTICLETABINFO.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<GetArticleTabInfoBean>>() {
                    @Override
                    public void onResponse(ResponseEntity<GetArticleTabInfoBean> response, RequestCall call) {
                        // 处理响应
                        if(response.isOK() && response.getRstData()!=null){
                            Contants.TabName   = response.getRstData().getTabName();
                            Contants.Description = response.getRstData().getDescription();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e,RequestCall requestCall) {
                    }
                });
    }
}
