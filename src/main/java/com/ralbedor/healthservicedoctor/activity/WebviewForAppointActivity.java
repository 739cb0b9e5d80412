/*
 * Hosts either a hospital booking page or a WeChat H5 payment page in one WebView; the start()
 * overload the caller uses decides which. onCreate reads the extras, applies an optional user
 * agent, copies each page title into the toolbar and loads the URL, adding a Referer header when
 * one was given. Link navigations go through handleUrl. Reaching the payment callback URL finishes
 * the activity with the query parameter as its result. Web links stay in the page, and other
 * schemes are handed to whatever app handles them.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.webaction.WeiXinH5PayAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约用的网页：医院的预约网页，或微信 H5 支付页面。
 * 支付页面到达回调地址时，以 RESULT_OK 返回，"data" 为要查询的支付单（PayQueryParam）。
 */
public class WebviewForAppointActivity extends BaseCompatActivity {
    /**
     * Request code used by the payment overload; callers match it in onActivityResult.
     */
    public static final int REQUEST_CODE_PAY = 0x301;

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_USER_AGENT = "userAgent";
    private static final String EXTRA_CALLBACK_URL = "callbackUrl";
    private static final String EXTRA_PAY_ACTION = "payAction";
    private static final String EXTRA_CLOSE_ON_BACK = "closeOnBack";
    private static final String EXTRA_REFERER = "referer";

    private WebView webView;
    private TextView toolbarTitle;
    /**
     * Set only by the payment overload; together with payAction it decides when the payment page
     * is finished.
     */
    private String callbackUrl;
    private WeiXinH5PayAction payAction;
    /**
     * Read with a default of false, so a missing extra keeps the step-back-through-history
     * behaviour.
     */
    private boolean closeOnBack;

    /**
     * 打开预约网页
     *
     * @param userAgent   服务端给的 UserAgent，空时用默认的
     * @param closeOnBack true：返回键直接关闭；false：先在网页中后退
     */
    public static void start(Activity activity, String url, String userAgent, boolean closeOnBack) {
        Intent intent = new Intent(activity, WebviewForAppointActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_USER_AGENT, userAgent);
        intent.putExtra(EXTRA_CLOSE_ON_BACK, closeOnBack);
        activity.startActivity(intent);
    }

    /**
     * 打开微信 H5 支付页面；结果回到 activity 的 onActivityResult（REQUEST_CODE_PAY）
     *
     * @param callbackUrl 支付完成后页面跳转的地址
     * @param referer     打开支付页面时须带的 Referer
     */
    public static void start(Activity activity, String webURL, String callbackUrl, WeiXinH5PayAction payAction, boolean closeOnBack, String referer) {
        Intent intent = new Intent(activity, WebviewForAppointActivity.class);
        intent.putExtra(EXTRA_URL, webURL);
        intent.putExtra(EXTRA_CALLBACK_URL, callbackUrl);
        intent.putExtra(EXTRA_PAY_ACTION, payAction);
        intent.putExtra(EXTRA_CLOSE_ON_BACK, closeOnBack);
        intent.putExtra(EXTRA_REFERER, referer);
        activity.startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_for_appoint);
        setToolBar(R.id.toolbar, true);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        webView = (WebView) findViewById(R.id.webview);

        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        String userAgent = intent.getStringExtra(EXTRA_USER_AGENT);
        String referer = intent.getStringExtra(EXTRA_REFERER);
        callbackUrl = intent.getStringExtra(EXTRA_CALLBACK_URL);
        payAction = (WeiXinH5PayAction) intent.getSerializableExtra(EXTRA_PAY_ACTION);
        closeOnBack = intent.getBooleanExtra(EXTRA_CLOSE_ON_BACK, false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }
        // The toolbar title follows whatever title each loaded page reports.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolbarTitle.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own load of this URL.
                return handleUrl(url);
            }
        });

        // Only the payment overload puts a Referer extra. The booking overload leaves it null and
        // takes the plain load.
        if (TextUtils.isEmpty(referer)) {
            webView.loadUrl(url);
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            webView.loadUrl(url, headers);
        }
    }

    /**
     * @return true 表示已处理，网页不再打开该地址
     */
    private boolean handleUrl(String url) {
        // All three conditions are needed: the booking overload sets neither payAction nor
        // callbackUrl, so its pages never end here. Matching is by prefix, so a callback URL with
        // extra query parameters appended still counts.
        if (payAction != null && !TextUtils.isEmpty(callbackUrl) && url.startsWith(callbackUrl)) {
            // 支付页面结束：交回要查询的支付单
            Intent data = new Intent();
            data.putExtra("data", payAction.getPayQueryParam());
            setResult(RESULT_OK, data);
            // finish() returns control to the caller's onActivityResult with REQUEST_CODE_PAY and
            // RESULT_OK.
            finish();
            return true;
        }
        // Ordinary web links are left for the WebView to load itself.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // weixin:// 等交给对应的应用
        try {
            // If no installed app handles the scheme, the exception is only logged. The URL is
            // still reported as handled, so the page stays where it was.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // closeOnBack skips the WebView history, so back leaves at once; otherwise back first
        // moves back inside the page.
        if (!closeOnBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
