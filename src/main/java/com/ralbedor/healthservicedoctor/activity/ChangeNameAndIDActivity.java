/*
 * Edits the logged-in user's display name. The field is prefilled from the session's user info. On
 * tap, the trimmed text is checked for emptiness and posted to the name-change endpoint as a map
 * with the single key "Name". Only on a successful response is the name written into the session
 * user info and the IM profile, after which the screen closes. Network errors and rejected
 * responses leave the local name untouched and show a toast, keeping the screen open for another
 * try.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改姓名：新姓名发给服务器，成功后更新本地账号信息与云信昵称
 */
public class ChangeNameAndIDActivity extends BaseCompatActivity {

    /**
     * Injected by ButterKnife.bind in onCreate; the view fields are null before that call.
     */
    @BindView(R.id.et_name_id)
    EditText et_name_id;
    @BindView(R.id.btn_Modify)
    Button btn_Modify;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name_and_id);
        ButterKnife.bind(this);
        // setToolBar runs after bind so the toolbar and its title view already exist.
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("修改姓名");
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getName() != null) {
            et_name_id.setText(userInfo.getName());
            // The cursor is placed after the prefilled name, so typing appends to it.
            et_name_id.setSelection(userInfo.getName().length());
        }
    }

    @OnClick(R.id.btn_Modify)
    public void onClick(View view) {
        // Trimmed first, so input of only spaces counts as empty and is rejected before any
        // request.
        String name = et_name_id.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入姓名");
            return;
        }
        changeName(name);
    }

    private void changeName(final String name) {
        // A spinner without a button and not cancelable; both the error and response callbacks
        // dismiss it.
        showProgressDialog("处理中", null, null);
        Map<String, String> body = new HashMap<>();
        body.put("Name", name);
        RequestEntity<Map<String, String>> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(body);
        OkHttpUtils.postString()
                .url(Contants.APIURL.ChangeName.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            UserInfo userInfo = UserSession.getInstance().getUserInfo();
                            // The session user may be null; the server change still stands and the
                            // IM nickname is still updated.
                            if (userInfo != null) {
                                userInfo.setName(name);
                            }
                            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                            fields.put(UserInfoFieldEnum.Name, name);
                            // Only the Name field of the IM profile is updated; the returned
                            // result is not awaited before the screen closes.
                            NIMClient.getService(UserService.class).updateUserInfo(fields);
                            ToastUtil.showToast("修改成功");
                            finish();
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
