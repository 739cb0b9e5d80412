/*
 * A feedback screen with a text box that shows a live character count and a toolbar "submit"
 * action. Empty text is rejected with a toast. Otherwise the text is percent-encoded into the
 * request URL, and a progress dialog is shown until a callback dismisses it. On success the screen
 * closes; on failure a toast shows the server message or a busy message, and the text is kept.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

import okhttp3.Call;

public class SuggestActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_suggcontent)
    EditText etSuggcontent;

    @BindView(R.id.tv_fontNum)
    TextView tvFontNum;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.suggest);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("提交");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获得编写的意见和建议
                String content = etSuggcontent.getText().toString();
                //判断并提交意见和建议
                if (content.equals("")){
                    ToastUtil.showShortToast("请输入意见反馈再提交");
                }else{
                    createFeedback(content);
                }
            }
        });

        etSuggcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length=s.length();
                // Shows the current length over 200; for example, 35 characters displays "35/200".
                // This listener only shows the count and does not limit input.
                tvFontNum.setText(length+"/200");
            }
        });
    }

    private void createFeedback(String content){
        showProgressDialog("处理中",null,null);
        RequestEntity requestEntity = new RequestEntity<>();
        // The feedback text is percent-encoded and placed into the URL template in place of
        // {content}, and the POST body is empty.
        String url= Contants.APIURL.CreateFeedback.getUrl().replace("{content}",Uri.encode(content));
        OkHttpUtils.postString()
                .url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // The dialog is dismissed in both callbacks, so it never stays on screen
                        // after a response or an error.
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall call) {
                        dismissProgressDialog();
                        if (response.isOK()){
                            ToastUtil.showToast("提交反馈成功");
                            // The screen closes only on success, so after a failure the user can
                            // retry with the same text.
                            SuggestActivity.this.finish();
                        } else{
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });

    }
}
