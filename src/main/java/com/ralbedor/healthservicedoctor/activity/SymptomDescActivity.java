/*
 * A form for symptom details that works in two modes: an editable entry mode with a commit button,
 * and a read-only view mode. The static starters put the symptom id, the mode flag and, for entry,
 * an account into the intent. onCreate parses these extras, closes the screen if there is no id,
 * binds the views and sets whether they can be edited. In view mode it then fetches the record by
 * id, fills in the fields and locks them. The hour and day checkboxes are kept as a pair where
 * exactly one is checked.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.SymptomData;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import okhttp3.Call;

/**
 *  填写症状
 *  查看症状
 */
public class SymptomDescActivity extends BaseCompatActivity implements  View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    public static final String EXTRA_CODE_SYMPTOM_ID = "extra_code_symptom_Id"; // 症状对象Id
    public static final String EXTRA_CODE_COMMIT = "extra_code_commit"; // 是否要提交信息
    public static final String EXTRA_CODE_ACCOUNT = "extra_code_account"; // 某人症状信息

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private EditText et_symptom; // 症状描述
    private EditText et_bingfazheng; // 并发症
    private EditText et_history; // 既往史、家族史
    private EditText et_last_time; // 持续时间
    private CheckBox ch_hour; // 小时
    private CheckBox ch_day; // 天
    private Button btn_commit;

    /**
     * Stays null when the extra is missing, and onCreate then closes the activity.
     */
    private Long symptomId = null;
    /**
     * True means entry mode; it is also the default when the extra is absent.
     */
    private boolean isCommit = true;
    private String account = null;

    public static void startForCommit(Context context, Long symptomId, String account) {
        Intent intent = new Intent(context, SymptomDescActivity.class);
        // A boxed Long matches putExtra(String, Serializable) rather than the long overload, which
        // is why parseIntent reads it back with getSerializableExtra. A null id is stored as null
        // and makes onCreate finish.
        intent.putExtra(EXTRA_CODE_SYMPTOM_ID, symptomId);
        intent.putExtra(EXTRA_CODE_COMMIT,true);
        intent.putExtra(EXTRA_CODE_ACCOUNT, account);
        context.startActivity(intent);
    }

    public static void startForView(Context context, Long symptomId) {
        Intent intent = new Intent(context, SymptomDescActivity.class);
        intent.putExtra(EXTRA_CODE_SYMPTOM_ID, symptomId);
        intent.putExtra(EXTRA_CODE_COMMIT,false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppCompat requires window features to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_symptom_desc);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.symptom_desc);
        // Must run before initView, because enableView reads isCommit.
        parseIntent();
        // 非法数据
        if (symptomId == null) {
            finish();
            return;
        }
        initView();
        if ( !isCommit ) {
            // 查询数据
            makeSymptomRequest();
        }
    }

    private void parseIntent() {
        final Intent intent = getIntent();
        if ( intent != null ) {
            // The cast matches how the starters stored the id, as a Serializable Long.
            symptomId = (Long) intent.getSerializableExtra(EXTRA_CODE_SYMPTOM_ID);
            isCommit = intent.getBooleanExtra(EXTRA_CODE_COMMIT, true);
            account = intent.getStringExtra(EXTRA_CODE_ACCOUNT);
        }
    }

    private void initView() {
        et_symptom = (EditText) findViewById(R.id.et_symptom);
        et_bingfazheng = (EditText) findViewById(R.id.et_bingfazheng);
        et_history = (EditText) findViewById(R.id.et_history);
        et_last_time = (EditText) findViewById(R.id.et_last_time);
        ch_hour = (CheckBox) findViewById(R.id.ch_hour);
        ch_day = (CheckBox) findViewById(R.id.ch_day);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        // 默认是天
        ch_day.setChecked(true);
        // 设置监听器
        ch_hour.setOnCheckedChangeListener(this);
        ch_day.setOnCheckedChangeListener(this);
        btn_commit.setOnClickListener(this);
        // 设置编辑状态
        enableView(isCommit);
    }

    // 设置控件是否可编辑
    private void enableView(boolean flag) {
        // The text fields are disabled, while the checkboxes are only made unclickable. The commit
        // button is set INVISIBLE rather than GONE, so it still takes up its space in the layout.
        et_symptom.setEnabled(flag);
        et_bingfazheng.setEnabled(flag);
        et_history.setEnabled(flag);
        et_last_time.setEnabled(flag);
        ch_hour.setClickable(flag);
        ch_day.setClickable(flag);
        if (flag) {
            btn_commit.setVisibility(View.VISIBLE);
        } else {
            btn_commit.setVisibility(View.INVISIBLE);
        }
    }

    // 刷新界面数据
    private void refreshView(SymptomData data) {
        // Setting one checkbox fires onCheckedChanged, which unchecks the other. For example, when
        // isDayUnit is false, checking ch_hour clears ch_day, which was checked by default.
        et_symptom.setText(data.getSymptom());
        et_bingfazheng.setText(data.getComplication());
        et_history.setText(data.getHistory());
        et_last_time.setText(data.getDur());
        if (data.isDayUnit()) {
            ch_day.setChecked(true);
        } else {
            ch_hour.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change sets the other box to the opposite state. Checking hour unchecks day, and
        // unchecking day checks hour. The nested callback sets the first box to the state it
        // already has, so CompoundButton fires no further change and the calls stop.
        boolean inverse = !isChecked;
        switch (buttonView.getId()) {
            case R.id.ch_hour: {
                ch_day.setChecked(inverse);
                break;
            }
            case R.id.ch_day: {
                ch_hour.setChecked(inverse);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // 请求症状的数据
    private void makeSymptomRequest() {
        // Closes the screen with a toast when the user is not logged in or there is no network,
        // because view mode has nothing to show without the record.
        if ( !UserSession.getInstance().isLogin() ) {
            ToastUtil.showToast("你尚未登录");
            finish();
            return;
        }
        if ( !NetworkUtil.isNetworkConnected(MyApplication.newInstance()) ) {
            ToastUtil.showToast("网络不可用");
            finish();
            return;
        }
        DialogMaker.showProgressDialog(SymptomDescActivity.this, "请求中");
        // 组装请求参数
        RequestEntity requestEntity = new RequestEntity<>();
        // 请求的url
        String url = Contants.APIURL.GET_SYMPTOM_FORM.getUrl();
        // The id is appended as a query parameter; for example, id 42 gives "...?sid=42".
        url = url + "?sid=" + symptomId.longValue();
        // 发送请求
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<SymptomData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // Every outcome dismisses the dialog. Errors, failed responses and empty
                        // data all close the screen, since there is nothing to show.
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        SymptomDescActivity.this.finish();
                    }

                    @Override
                    public void onResponse(ResponseEntity<SymptomData> response, RequestCall call) {
                        DialogMaker.dismissProgressDialog();
                        if ( response.isOK() ) {
                            SymptomData data = response.getRstData();
                            if ( data == null ) {
                                ToastUtil.showToast("服务器异常，请稍后尝试。");
                                SymptomDescActivity.this.finish();
                            } else {
                                // Runs before refreshView, which reads getDur and isDayUnit from
                                // the same object.
                                data.parseDuration();
                                refreshView(data);
                                // 不可编辑状态
                                enableView(false);
                            }
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                            SymptomDescActivity.this.finish();
                        }
                    }

                });
    }

}
