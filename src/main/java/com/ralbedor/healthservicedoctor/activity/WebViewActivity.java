/*
 * Shows a web page in a toolbar screen with JavaScript and DOM storage enabled. Callers pass
 * title, URL, an optional suffix and an optional WebAction as extras built by makeIntent. The
 * WebViewClient checks each navigation; when the URL contains the suffix it cancels that load and
 * calls goBack, which runs the action or closes the screen. Back steps through the page history
 * before leaving.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;

import java.io.Serializable;

/**
 * 网页界面：标题栏 + WebView。
 * 页面跳到带 suffix（如 "?act=goback"）的地址时，执行传入的网页动作；没有动作时关闭界面。
 */
public class WebViewActivity extends BaseCompatActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SUFFIX = "suffix";
    private static final String EXTRA_ACTION = "action";

    /**
     * 网页动作：页面要求返回时，由网页界面执行
     */
    public interface WebAction extends Serializable {
        /**
         * The action travels as an intent extra, hence Serializable; every object it refers to
         * must be serializable too.
         */
        void execute(Activity activity);
    }

    private WebView webView;
    private String suffix;
    private WebAction action;

    /**
     * @param imId 页面所属居民的云信账号（本界面不用）
     */
    public static void start(Context context, String title, String url, String imId) {
        // With no suffix and no action, navigation is never intercepted and the page behaves as a
        // plain browser.
        context.startActivity(makeIntent(context, title, url, null, null));
    }

    public static void start(Context context, String title, String url, String suffix, WebAction action, String imId) {
        context.startActivity(makeIntent(context, title, url, suffix, action));
    }

    public static void startForResult(Activity activity, String title, String url, int requestCode, String suffix, WebAction action) {
        activity.startActivityForResult(makeIntent(activity, title, url, suffix, action), requestCode);
    }

    private static Intent makeIntent(Context context, String title, String url, String suffix, WebAction action) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SUFFIX, suffix);
        intent.putExtra(EXTRA_ACTION, action);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        suffix = getIntent().getStringExtra(EXTRA_SUFFIX);
        action = (WebAction) getIntent().getSerializableExtra(EXTRA_ACTION);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A substring match, not a suffix match: "?act=goback" also matches
                // ".../page?act=goback&id=1". Returning true cancels the load, so the current page
                // stays on screen.
                if (!TextUtils.isEmpty(suffix) && url != null && url.contains(suffix)) {
                    goBack();
                    return true;
                }
                return false;
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A null URL leaves the WebView blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 页面要求返回：执行网页动作，没有动作时直接关闭
     */
    private void goBack() {
        // When an action is present, closing the screen is left to it; this method does not call
        // finish() itself.
        if (action != null) {
            action.execute(this);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView's history first and leaves the screen only at the first
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy(), while the activity still holds it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
