/*
 * Lets a user add a new common-phrase entry or edit an existing one, posts the whole phrase list
 * to the server, and returns the outcome to the screen that launched it. initIntentData reads the
 * list and an optional index from the launching intent. An index of -1 means add, and any other
 * value edits that entry. The save button leads to processWords, while the back key and toolbar
 * arrow go through processLeave, which either returns at once or asks whether to save.
 * ReturnCallBack then finishes the activity with the outcome in intent extras. position,
 * wordsList, oraginalContent and curBean carry state between these steps and the async request
 * callbacks.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.CommonWords;

import java.util.ArrayList;

import okhttp3.Call;

public class CommonLanguageTempletActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_note_name)
    EditText etNoteName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_note_number)
    TextView tvNoteNumber;

    /**
     * Text read from the editor when saving; processWords refreshes it on each save attempt.
     */
    private String content = "";
    /**
     * Local copy of the phrase list from the intent. It becomes the request data, so the server
     * receives every entry, not only the added or changed one.
     */
    private ArrayList<CommonWords> wordsList = new ArrayList<>();
    /**
     * -1 selects add mode. Any other value indexes wordsList and must be in range, or the get() in
     * initIntentData throws.
     */
    private int position = -1;//是否是编辑操作
    /**
     * initIntentData sets it to the edited entry's content in edit mode and to an empty string in
     * add mode; the text watcher and processLeave compare the editor text with it.
     */
    private String oraginalContent = null;//用来判断有没有进行更新操作
    /**
     * Entry built by the latest save; the request callbacks may remove it from wordsList, and
     * ReturnCallBack hands it back to the caller.
     */
    private CommonWords curBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_language_templet);
        // Binding must come before the toolbar and text views are touched below, since those
        // fields are null until then.
        ButterKnife.bind(this);
        tvSave.setText("完成");
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processLeave();
            }
        });
        // Runs after binding because it writes into the bound title, editor and counter views.
        initIntentData();
    }

    /**
     * 初始化传递过来的数据
     */
    private void initIntentData() {
        position = getIntent().getIntExtra("itemIndex", -1);
        ArrayList<CommonWords> temp = (ArrayList<CommonWords>) getIntent().getSerializableExtra("datas");
        // A missing list leaves wordsList empty, so it must be supplied whenever an edit index is
        // passed.
        if (temp != null) {
            wordsList.addAll(temp);
        }
        if (position != -1) {
            oraginalContent = wordsList.get(position).getContent();
            toolbarTitle.setText(R.string.edit_common_language);
        } else {
            oraginalContent = "";
            toolbarTitle.setText(R.string.add_common_language);
            etNoteName.setHint("请输入");
        }
        // The text is filled before the watcher is added, so this initial fill does not count as
        // an edit.
        etNoteName.setText(oraginalContent);
        // Counter shows characters left out of 30; e.g. an original of 12 characters shows 18.
        tvNoteNumber.setText("" + (30 - etNoteName.getText().length()));
        etNoteName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the save button once the text differs from the original; this listener
                // never hides it again.
                if (!editable.toString().equals(oraginalContent)) {
                    tvSave.setVisibility(View.VISIBLE);
                }
                tvNoteNumber.setText("" + (30 - editable.length()));
            }
        });
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                processWords();
                break;
        }
    }

    private void processWords() {
        content = etNoteName.getText().toString();
        // Empty text stops here with a toast, so no request is sent and the activity stays open.
        if (content.equals("")) {
            ToastUtil.showToast("内容不能为空");
            return;
        }
        // The title is always sent empty; only the content comes from the editor.
        String title = "";
        UpdateWords(title, content);
    }

    /**
     * wordsList is changed before the request is sent. On error or a rejected response an added
     * entry is taken out again, so pressing save again adds it once.
     */
    private void UpdateWords(String title, String content) {
        showProgressDialog("处理中", null, null);
        curBean = new CommonWords();
        curBean.setTitle(title);
        curBean.setContent(content);
        // Add appends at the end; edit removes and reinserts at the same index so the list order
        // is kept.
        if (position == -1) {
            wordsList.add(curBean);
        } else {
            wordsList.remove(position);
            wordsList.add(position, curBean);
        }
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(wordsList);
        PostStringBuilder builder = OkHttpUtils.postString().url(Contants.APIURL.POST_CHATS_UPDATEWORDS.getUrl());
        builder.headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        // In edit mode nothing is undone here; the replacement entry stays in
                        // wordsList.
                        if (position == -1) wordsList.remove(curBean);
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> entity, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Only an accepted response finishes the activity; a rejected one keeps
                        // the editor open and shows the server's message.
                        if (entity.isOK()) {
                            ReturnCallBack(true);
                        } else {
                            if (position == -1) wordsList.remove(curBean);
                            ToastUtil.showToast(entity.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * The result code is RESULT_OK in every case, so the caller must read the isOK extra to tell a
     * save from a cancel.
     */
    private void ReturnCallBack(boolean isOk) {
        Intent intent = new Intent();
        intent.putExtra("isOK", isOk);
        if (isOk) {
            // The extra's key tells the caller whether to replace an entry or append curBean.
            if (position != -1) {
                intent.putExtra("editData", curBean);
            } else {
                intent.putExtra("addData", curBean);
            }
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The back key runs the same unsaved-changes check as the toolbar arrow instead of finishing
     * directly.
     */
    @Override
    public void onBackPressed() {
        processLeave();
    }

    /**
     * Leaves without prompting only when the editor text equals the original; any difference opens
     * the save dialog. E.g. changing abc to abd prompts, while typing it back to abc leaves
     * directly.
     */
    private void processLeave() {
        if (oraginalContent == null) {
            if (!etNoteName.getText().toString().equals("")) {
                showDialog();
            } else {
                ReturnCallBack(false);
            }
        } else {//是否有做修改
            if (etNoteName.getText().toString().equals(oraginalContent)) {
                ReturnCallBack(false);
            } else {
                showDialog();
            }
        }
    }

    /**
     * The negative button returns isOK false. The positive one reruns processWords, which can stop
     * on empty text and leave the activity open after the dialog closes.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否保存本次编辑？");
        builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ReturnCallBack(false);
            }
        });
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                processWords();
            }
        });
        builder.show();
    }
}
