/*
 * Shows a privacy-policy link in a WebView with JavaScript enabled and navigation kept inside it.
 * start() works from any Context, adding a new-task flag when the context is not an Activity. Back
 * steps through page history before closing, and the WebView is destroyed with the activity.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;

/**
 * 隐私政策页面：在 WebView 中打开隐私政策里的链接
 */
public class WebviewPrivacyActivity extends BaseCompatActivity {

    private static final String EXTRA_URL = "url";

    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebviewPrivacyActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or Android throws at
        // startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("隐私政策");
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing URL leaves an empty page instead of loading null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
