/*
 * Shows a policy web page in a dimmed popup and asks the user to accept or decline it. Links
 * tapped in the page are opened in WebviewPrivacyActivity, so the popup's own WebView stays on the
 * given URL. A loading placeholder is swapped for the WebView one second after the page finishes,
 * and the page title replaces the header when present. Accepting sends a GET to the agreement
 * endpoint. An OK response closes the popup, clears the session's new-policy flag and starts
 * location. Declining closes the popup and exits the application.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.WebviewPrivacyActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import okhttp3.Call;

public class PrivacyDialog extends PopupWindow {
    WebView webView;
    String url = "";
    /**
     * empty is the loading placeholder; footView is the popup's root view and also posts the
     * delayed placeholder swap.
     */
    View empty, footView;
    private Activity context;
    TextView  titleView;

    public PrivacyDialog(Activity context, String url) {
        super(context);
        this.context = context;
        this.url = url;
        initView();
    }

    private void initView() {

        footView = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, null);
        webView = (WebView) footView.findViewById(R.id.webView);
        TextView tvCancel = (TextView) footView.findViewById(R.id.tv_cancel);
        Button btnAgree = (Button) footView.findViewById(R.id.btn_agree);
        empty = footView.findViewById(R.id.ll_empty);
        titleView = (TextView) footView.findViewById(R.id.title);

        setContentView(footView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(null);
        // Dimming starts during construction; the dismiss listener below restores it.
        backgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing does not close the popup by itself; it only closes on an OK response.
                agreePorimacyPolicy(context);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(1.0f);
                dismiss();
                // Declining the policy ends the whole application, not just this popup.
                MyApplication.newInstance().exit();
            }
        });

        initWebView();
        // Loaded after initWebView so the custom clients already handle this first page.
        webView.loadUrl(url);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * Enables JavaScript, DOM storage and databases so script-driven policy pages render; on API
     * 21 and later, http content inside an https page is also allowed.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持 js
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过 js 打开新窗口
        settings.setAllowFileAccess(true);// 开启 file 协议
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0+ 混合加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }


    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation the page starts is sent to the separate activity, and returning
            // true stops this WebView from following it; the initial loadUrl does not pass through
            // here.
            WebviewPrivacyActivity.start(context, url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Waits 1000 ms after load before hiding the placeholder and showing the WebView.
            footView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    empty.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }, 1000);

            String pageTitle = view.getTitle();
            // With no page title, the title from the layout stays.
            if(!TextUtils.isEmpty(pageTitle)){
                titleView.setText(pageTitle);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with certificate errors are not loaded.
            handler.cancel();
        }
    }

    // MyWebChromeClient
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true reports the file chooser as handled without opening one or calling
            // filePathCallback.
            return true;
        }

    }

    public void agreePorimacyPolicy(Context context) {
        // The progress dialog is dismissed in both onError and onResponse, so it never outlives
        // the request.
        DialogMaker.showProgressDialog(context, "处理中", false);
        RequestEntity requestEntity = new RequestEntity();
        // Headers come from a fresh RequestEntity; the response body is parsed as
        // ResponseEntity<String>.
        OkHttpUtils.get().url(Contants.APIURL.GET_AGREEPORIMACYPOLICY.getUrl()).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                // On a network failure the popup stays open, so the user can press agree again.
                ToastUtil.showLongToast("服务不可用");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (response.isOK()) {
                    PrivacyDialog.this.dismiss();
                    // The popup is already dismissed here; any exception from the session update
                    // or location start is only printed.
                    try {
                        UserSession.getInstance().getUserInfo().setHasNewPrimacyPolicy(false);
                        MyApplication.newInstance().initLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-OK response shows the server's error message and leaves the popup
                    // open.
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });

    }
}
