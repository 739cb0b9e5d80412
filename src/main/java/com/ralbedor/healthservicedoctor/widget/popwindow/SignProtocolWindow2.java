/*
 * Shows a signing-agreement popup with HTML content in a WebView, an agree checkbox, a cancel icon
 * and a submit button that stays disabled until the box is checked. The constructor inflates the
 * layout, wires the views and configures the WebView. The caller then supplies the text with
 * loadData, and the submit behaviour with setSubmitListener and setSubmitText. Like the other
 * popups here, it dims the host activity when constructed and restores full opacity when
 * dismissed. The inner WebView clients log events and otherwise defer to default handling.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;

/**
 * 签约协议
 */

public class SignProtocolWindow2 extends PopupWindow {

    public static final String EXTRA_KEY_WEBVEIW_CONTENT = "extra_key_webveiw_content";

    private static final String TAG = SignProtocolWindow2.class.getSimpleName();
    private View mMainView;

    private WebView webView = null;
    private CheckBox ch_agree;
    private ImageView iv_cancel;
    private TextView btn_submit;

    private Activity mContext;

    /**
     * initView must run before initWebView, because it looks up the WebView that initWebView
     * configures.
     */
    public SignProtocolWindow2(final Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        initView();
        initWebView();
    }

    /**
     * Renders the string as UTF-8 HTML with an empty base URL and history URL. Call it only after
     * construction, since the webView field is set in initView.
     */
    public void loadData(String content) {
        webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMainView = inflater.inflate(R.layout.popwindow_sign_protocol2, null);

        webView = (WebView) mMainView.findViewById(R.id.webView);
        ch_agree = (CheckBox) mMainView.findViewById(R.id.ch_agree);
        iv_cancel = (ImageView) mMainView.findViewById(R.id.iv_cancel);
        btn_submit = (TextView) mMainView.findViewById(R.id.btn_submit);

        this.setContentView(mMainView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        // Dims the activity as soon as the window is built; the dismiss listener restores it
        // however the window closes.
        backgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores opacity before dismiss; the dismiss listener then sets the same value
                // again, which changes nothing further.
                backgroundAlpha(1f);
                dismiss();
            }
        });

        // Starts disabled to match the unchecked box. A disabled view delivers no clicks, so the
        // listener from setSubmitListener runs only while the box is checked.
        btn_submit.setEnabled(false);
        ch_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The background, the checkbox text colour and the enabled state all follow
                // isChecked, so unchecking the box disables submit again.
                if (!isChecked) {
                    btn_submit.setBackgroundResource(R.drawable.sl_bg_graysolid);
                    ch_agree.setTextColor(mContext.getResources().getColor(R.color.color_gray_d7d7d7));
                } else {
                    btn_submit.setBackgroundResource(R.drawable.sl_bg_greensolid);
                    ch_agree.setTextColor(mContext.getResources().getColor(R.color.get_record_text_selected_color));
                }

                btn_submit.setEnabled(isChecked);
            }
        });
    }

    /**
     * Both custom clients are attached here, so URL loading and JavaScript dialogs pass through
     * the classes below.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);                     //javascript可用
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //js可以打开窗口
        webSettings.setAllowFileAccess(true);                       //设置可运行文件访问
        webSettings.setLoadsImagesAutomatically(true);              //自动加载图片
        webSettings.setSupportZoom(true);                           //WebView是否支持缩放
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * shouldOverrideUrlLoading loads URLs that are null, empty or contain a slash in this same
     * WebView and returns true. For any other URL it returns false, which lets the WebView
     * continue with its own handling. onPageFinished only logs the URL.
     */
    public class MyWebViewClient extends WebViewClient {

        // 在WebView中而不是默认浏览器中显示页面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 没有"/"的非空链接交给系统处理
            if (url == null || "".equals(url) || url.indexOf("/") >= 0) {
                // Any exception from loadUrl is printed, and the URL is still reported as handled.
                try {
                    view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished: url=" + url);
        }
    }

    /**
     * 覆写WebChromeClient的一些方法，支持JS的调试
     */
    public class MyWebChromeClient extends WebChromeClient {
        public MyWebChromeClient() {

        }

        /**
         * Each JavaScript dialog callback logs the message and returns the superclass result, so
         * dialog behaviour stays the default.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult t) {
            Log.i(TAG, "onJsAlert: " + message);
            return super.onJsAlert(view, url, message, t);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult t) {
            Log.i(TAG, "onJsConfirm: " + message);
            return super.onJsConfirm(view, url, message, t);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult t) {
            Log.i(TAG, "onJsPrompt: " + message);
            return super.onJsPrompt(view, url, message, defaultValue, t);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    public void setSubmitText(String text) {
        // Null or empty text keeps the layout's current label.
        if (TextUtils.isEmpty(text)) return;
        btn_submit.setText(text);
    }

    /**
     * Replaces any earlier listener; the window does not dismiss itself on submit.
     */
    public void setSubmitListener(View.OnClickListener listener) {
        btn_submit.setOnClickListener(listener);
    }

}
