/*
 * Lists medical form templates fetched from the server, grouped by type, with a header row before
 * each group. onCreate reads whether the screen was opened to pick an item, sends the request and
 * sets up the adapter over mDatas. The response callback rebuilds mDatas in place and notifies the
 * adapter. In pick mode, tapping a form row (not a header) returns that form to the caller as the
 * activity result and closes the screen.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.adapter.medicalform.MedicalFormAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.MedicalFormData;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChatMedicalFormListActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    /**
     * Rows shown by the adapter, group headers included. The list is edited in place and the
     * adapter notified, rather than being replaced.
     */
    private List<MedicalFormData> mDatas = new ArrayList<>();

    /**
     * Intent extra that turns on pick mode; callers read the chosen form from the result under
     * "extra_key_medical_form_data".
     */
    public static final String EXTRA_KEY_QUERRY_ITEM = "extra_key_query_Item";
    /**
     * Defaults to false, so rows do nothing when tapped unless the opener sets the extra.
     */
    private boolean querryItem = false;

    private MedicalFormAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_medial_form);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.input_panel_medical);
        emptyView.setText(R.string.empty_chatMedicalForm);
        parseIntent();

        processGetInquiryFormTemplateList();
        initAdapter();

    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            querryItem = intent.getBooleanExtra(EXTRA_KEY_QUERRY_ITEM, false);
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));

        adapter = new MedicalFormAdapter(this, mDatas);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Outside pick mode, item taps are ignored.
                if (querryItem) {
                    MedicalFormData itemData = mDatas.get(position);

                    // Header rows carry only a type and cannot be chosen, so tapping them does
                    // nothing.
                    if (!itemData.isGroup()) {
                        Intent intent = new Intent();
                        intent.putExtra("extra_key_medical_form_data",itemData);
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Shows a progress dialog and sends a GET for the template list with the request entity's
     * headers. Both callbacks dismiss the dialog first. A network error shows a generic busy
     * message; a server-side failure shows the returned error message.
     */
    private void processGetInquiryFormTemplateList() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_CHATS_GETINQUIRYFORMTEMPLATELIST.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<MedicalFormData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<MedicalFormData>> response, RequestCall requestCall) {
                        dismissProgressDialog();

                        if (response.isOK()) {
                            makeRealMedicalFormData(response.getRstData());
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }

                    }
                });
    }

    /**
     * A null list leaves the current rows and visibility untouched. A non-null list, even an empty
     * one, replaces all rows.
     */
    private void makeRealMedicalFormData(List<MedicalFormData> dataList) {
        if (dataList != null) {
            mDatas.clear();

            // Group the forms by type; each group is preceded by a header item
            Map<String, List<MedicalFormData>> tempData = new HashMap<>();

            // Buckets forms by type and keeps server order within each bucket. For example, forms
            // 1(A), 2(B), 3(A) give A:[1,3] and B:[2].
            for (MedicalFormData data : dataList) {
                List<MedicalFormData> tempDatas = tempData.get(data.getType());
                if (tempDatas == null) {
                    tempDatas = new ArrayList<>();
                    tempData.put(data.getType(),tempDatas);
                }
                tempDatas.add(data);
            }

            if (!tempData.isEmpty()) {
                // HashMap iteration gives no defined group order. The example may become header A,
                // 1, 3, header B, 2, or the B group first.
                for (Map.Entry<String, List<MedicalFormData>> entry : tempData.entrySet()) {
                    // Synthetic header row marked by the group flag; it holds only the type used
                    // as its title.
                    MedicalFormData formData = new MedicalFormData();
                    formData.setType(entry.getKey());
                    formData.setGroup(true);
                    mDatas.add(formData);

                    mDatas.addAll(entry.getValue());
                }
            }


            // An empty result hides the list and shows the empty-state views; otherwise the
            // reverse.
            if (mDatas == null || mDatas.size() == 0) {
                mRecyclerView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                emptyViewLinear.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
                emptyViewLinear.setVisibility(View.INVISIBLE);
            }

            adapter.notifyDataSetChanged();
        }

    }


}
