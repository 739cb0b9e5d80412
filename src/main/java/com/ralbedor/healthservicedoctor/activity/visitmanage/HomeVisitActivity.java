/*
 * Shows a home-visit follow-up form as a web page with JavaScript and DOM storage on. When the
 * page navigates to a URL containing act=goback, the activity opens the resident's detail page for
 * imId and closes itself; the back key walks the web history first.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;

/**
 * 家庭随访表单页：打开随访表单网页，网页返回（act=goback）时回到该居民的详情页
 */
public class HomeVisitActivity extends BaseCompatActivity {

    private WebView webView;
    private String imId;

    public static void start(Context context, String imId, String url) {
        Intent intent = new Intent(context, HomeVisitActivity.class);
        intent.putExtra("imId", imId);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_visit);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("家庭随访");

        // Kept so the detail page of the same resident can be reopened when the form signals it is
        // done.
        imId = getIntent().getStringExtra("imId");
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches act=goback anywhere in the URL, whether in the query or elsewhere.
                if (url != null && url.contains("act=goback")) {
                    ContactDetailDataActivity.start(HomeVisitActivity.this, imId);
                    finish();
                    // Returning true stops the WebView from loading the goback URL.
                    return true;
                }
                // Any other URL loads inside this WebView instead of going to an outside browser.
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the form's own pages first and closes the activity only when there is
        // no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
