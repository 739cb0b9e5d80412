/*
 * Lists the doctor's stock phrases fetched from the server. Depending on the extra_key_query_Item
 * flag, a tap either hands a phrase back to the chat or opens it for editing. Adding and editing
 * both go through the template screen, which receives the whole list and the tapped index. Its
 * result is merged into the local list instead of reloading from the server. editPosition
 * remembers which row an edit replaces between launching the editor and receiving its result.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.netease.nim.demo.session.action.WordsAction;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.CommonWords;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 常用语列表。
 * 从聊天进入（extra_key_query_Item=true）时，点一条常用语即把它返回给聊天界面；
 * 否则点一条进入编辑。两种方式都可以添加常用语。
 */
public class CommonLanguageActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Request code for the editor; onActivityResult ignores results under any other code.
     */
    private static final int REQUEST_CODE_TEMPLET = 1;

    private final ArrayList<CommonWords> wordsList = new ArrayList<>();
    private CommonAdapter<CommonWords> adapter;
    private TextView emptyView;
    private boolean isQueryItem;
    // 正在编辑的常用语位置
    private int editPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_language);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("常用语");
        isQueryItem = getIntent().getBooleanExtra("extra_key_query_Item", false);
        emptyView = (TextView) findViewById(R.id.empty_view);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // Uses the platform one-line list item layout and shows each phrase's content in text1.
        adapter = new CommonAdapter<CommonWords>(this, android.R.layout.simple_list_item_1, wordsList) {
            @Override
            protected void convert(ViewHolder holder, CommonWords words, int position) {
                holder.setText(android.R.id.text1, words.getContent());
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An index of -1 opens the editor in add mode.
                startTemplet(-1);
            }
        });
        loadWords();
    }

    private void loadWords() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_CHATS_LOADWORDS.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<CommonWords>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<CommonWords>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // Replaced only on success, so on failure the earlier list stays on
                            // screen.
                            wordsList.clear();
                            if (response.getRstData() != null) {
                                wordsList.addAll(response.getRstData());
                            }
                            refresh();
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Keeps the empty-state view in step with the list after each load or merge.
        emptyView.setVisibility(wordsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 打开常用语编辑界面，position 为 -1 时新增
     */
    private void startTemplet(int position) {
        // Stored before launch because the result arrives later in onActivityResult, which needs
        // the row to replace.
        editPosition = position;
        Intent intent = new Intent(this, CommonLanguageTempletActivity.class);
        intent.putExtra("itemIndex", position);
        intent.putExtra("datas", wordsList);
        startActivityForResult(intent, REQUEST_CODE_TEMPLET);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (isQueryItem) {
            Intent intent = new Intent();
            // The tapped phrase's text is returned under WordsAction's content key, and the screen
            // closes with RESULT_OK.
            intent.putExtra(WordsAction.WORD_CONTENT_EXTRA_KEY, wordsList.get(position).getContent());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            startTemplet(position);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled edits and results without isOK set to true change
        // nothing.
        if (requestCode != REQUEST_CODE_TEMPLET || data == null || !data.getBooleanExtra("isOK", false)) {
            return;
        }
        CommonWords editData = (CommonWords) data.getSerializableExtra("editData");
        CommonWords addData = (CommonWords) data.getSerializableExtra("addData");
        // editData wins when editPosition is a valid index from 0 to size minus 1, replacing that
        // row; for example, editing row 2 of 5 sets index 2. Otherwise a non-null addData is
        // appended, so with editPosition -1 a new phrase goes last.
        if (editData != null && editPosition >= 0 && editPosition < wordsList.size()) {
            wordsList.set(editPosition, editData);
        } else if (addData != null) {
            wordsList.add(addData);
        }
        refresh();
    }
}
