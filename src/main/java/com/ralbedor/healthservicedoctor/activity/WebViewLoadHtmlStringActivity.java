/*
 * Displays an HTML string supplied by the caller (the signing agreement) in a WebView. start()
 * puts the text in the Intent and onCreate renders it directly, with no network load.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;

/**
 * 显示一段 HTML 文本（签约协议）
 */
public class WebViewLoadHtmlStringActivity extends BaseCompatActivity {

    private static final String EXTRA_KEY_CONTENT = "extra_key_content";

    public static void start(Activity context, String content) {
        Intent starter = new Intent(context, WebViewLoadHtmlStringActivity.class);
        starter.putExtra(EXTRA_KEY_CONTENT, content);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_load_html_string);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("签约协议");

        String content = getIntent().getStringExtra(EXTRA_KEY_CONTENT);
        WebView webView = (WebView) findViewById(R.id.webView);
        // A null extra is replaced with an empty string, so the WebView shows a blank page.
        // Because the base URL is null, relative links in the HTML have no origin to resolve
        // against.
        webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }
}
