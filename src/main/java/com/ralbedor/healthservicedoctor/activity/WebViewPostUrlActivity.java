/*
 * Opens a web page with an HTTP POST whose body and toolbar title are both supplied by the caller.
 * start() puts the title, URL and body in the Intent. onCreate enables JavaScript and DOM storage,
 * keeps navigation inside the WebView and posts the body encoded as UTF-8. Back steps through
 * WebView history before closing.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;

import java.nio.charset.Charset;

/**
 * 以 POST 方式打开网页：把给定的 JSON 作为请求体提交到 url（如大肠癌早筛登记页）
 */
public class WebViewPostUrlActivity extends BaseCompatActivity {

    private WebView webView;

    /**
     * The extras use plain string literals as keys, and onCreate must read them back with exactly
     * the same spelling.
     */
    public static void start(Activity activity, String title, String url, String postData) {
        Intent intent = new Intent(activity, WebViewPostUrlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("postData", postData);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_post_url);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));

        String postData = getIntent().getStringExtra("postData");
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A missing body is posted as an empty byte array rather than failing on null.
        webView.postUrl(getIntent().getStringExtra("url"),
                (postData == null ? "" : postData).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
