/*
 * Screen for creating a contact tag: the user types a name, picks people in a chooser screen and
 * submits both to the server. The people list is the one object shared by the grid adapter, the
 * chooser launch and onActivityResult, which refills it in place, so the grid only needs
 * notifying. A footer toggles a delete-mode flag that both shows each item's delete icon and
 * switches item taps from opening details to removing the person. Saving checks the input, posts
 * the tag, and on success updates the application-wide tag list, name-to-sid map and matching
 * people's tags before finishing. Back press asks whether to save unless nothing was entered.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTagActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DialogUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.ContactTagData;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.ScrollGridLayoutManager;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @ClassName: CreateTagActivity
 * @Description: 创建标签
 */
public class CreateTagActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Request code passed to the chooser and checked again in onActivityResult to recognise its
     * result.
     */
    private static final int CHOOSE_PEOPLE = 200;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_tag_name)
    ClearEditText et_tag_name;
    @BindView(R.id.tv_note_number)
    TextView tvNoteNumber;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private CommonAdapter adapter;
    private RelativeLayout foot_addView, foot_delView;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Passes the current people under the "data" extra, which parseIntent reads back.
     */
    public static void start(Context mContext,ArrayList<ContactData> list_tag_people) {
        Intent intent = new Intent(mContext, CreateTagActivity.class);
        intent.putExtra("data",list_tag_people);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Backing list for the grid; it is changed with clear and addAll rather than replaced, so the
     * adapter built from it keeps seeing the current people.
     */
    private ArrayList<ContactData> list_tag_people = new ArrayList<>();
 private  MyApplication myApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_tag);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText("新建标签");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("完成");
        // Runs before initRecyclerViewAdapter so the adapter starts with the people passed in.
        parseIntent();
        initView();
        initRecyclerViewAdapter();
    }

    private void  parseIntent(){
        myApplication=MyApplication.newInstance();
        // Null when started without the extra, in which case the list stays empty.
        ArrayList<ContactData>resultData= (ArrayList)getIntent().getSerializableExtra("data");
        if(resultData!=null){
            list_tag_people.addAll(resultData);
        }
    }


    private void initView(){
       // Shows 15 minus the current length; for example, "abc" shows 12.
       tvNoteNumber.setText(15-et_tag_name.getText().length()  +"");
        et_tag_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit so the counter follows the typed text.
                tvNoteNumber.setText(15-s.length() +"");
            }
        });

    }


    private void initRecyclerViewAdapter() {
        mRecyclerView.setLayoutManager(new ScrollGridLayoutManager(this, 4));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        adapter = new CommonAdapter<ContactData>(this, R.layout.listitem_tag_people_large, list_tag_people) {
            @Override
            protected void convert(ViewHolder holder, ContactData contactData, int position) {
                holder.setHeadViewImage(R.id.iv_head,contactData.getIM_ID());
                holder.setText(R.id.tv_gallery_item_text, contactData.getName());
                // Icon visibility follows the shared flag, so flipping it and notifying rebinds
                // every item with the new state.
                holder.setVisible(R.id.iv_del_item, isItemNeedDelete);
            }
        };

        adapter.setOnItemClickListener(this);
        // The RecyclerView is given this wrapper, not the adapter, which is why later changes
        // notify both.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter, -1, 1);//底部添加view
        // Must follow the wrapper's creation because the footers are added to it.
        addFootView();
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }


    private void addFootView() {
        foot_addView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tag_footer_add, mRecyclerView, false);
        foot_delView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tag_footer_del, mRecyclerView, false);
        mHeaderAndFooterWrapper.addFootView(foot_addView);
        mHeaderAndFooterWrapper.addFootView(foot_delView);

        foot_addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current people to the chooser; the full selection comes back in
                // onActivityResult under CHOOSE_PEOPLE.
                ChoosePeopleForTagActivity.startForResult(CreateTagActivity.this, list_tag_people, CHOOSE_PEOPLE);
            }
        });
        
        foot_delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no people the toggle does nothing, so delete mode cannot be entered on an
                // empty grid.
                if (adapter.getItemCount() == 0) {
                    return;
                }
                isItemNeedDelete = !isItemNeedDelete;
                adapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Read before any removal, since removing the item shifts later positions.
        ContactData contactData = (ContactData) adapter.getDatas().get(position);
        if(isItemNeedDelete){
            adapter.removeItem(position);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            // Leaves delete mode once the last person is gone, matching the footer's refusal to
            // enter it when empty.
            if(adapter.getItemCount()==0){
                isItemNeedDelete=false;
            }
        }else{//进入患者详情界面
            ContactDetailDataActivity.start(this,contactData.getIM_ID());
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long presses are not consumed.
        return false;
    }

    /**
     * 是否需要删除
     */
    private boolean isItemNeedDelete = false;

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                saveTag();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order (name present, name unused, at least one person); the first failure
     * shows a message and returns, and only when all pass is the request sent. Also reached from
     * the back-press dialog.
     */
    private void saveTag(){
        final String tagName = et_tag_name.getText().toString();
        if (TextUtils.isEmpty(tagName)) {
            DialogUtil.dialogBuilder(CreateTagActivity.this,  null, "标签名字不能为空")
                    .setNegativeButton("确定", dialogListener)
                    .show();
            return;
        }

        // Exact string match against the application-wide list, so an existing "family" blocks
        // "family" but not "Family".
        if (myApplication.list_all_tags.contains(tagName)) {
            DialogUtil.dialogBuilder(CreateTagActivity.this,  null, "标签名称已存在")
                    .setNegativeButton("确定", dialogListener)
                    .show();
            return;
        }

        if (list_tag_people.size() <= 0) {
            //请添加标签人员
            ToastUtil.showToast("请添加标签人员!");
            return;
        }
        processCreateTag(tagName);

    }

    /**
     * dialog listener, actually this just dismiss the dialog.
     */
    private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };


    /**
     * Builds a ContactTagData with an empty Doc_ID, the name and each person's UId as a string,
     * then posts the authenticated request's header and body.
     */
    private void processCreateTag(String tagName) {
        showProgressDialog("处理中", null, null);
        ContactTagData data = new ContactTagData();
        data.setDoc_ID("");
        data.setTag_NAME(tagName);
        for (ContactData cd : list_tag_people) {
            data.getU_IDS().add(cd.getUId() + "");
        }
        RequestEntity<ContactTagData> request = new RequestEntity<>();
        request.setAuthen(true);
        request.setReqData(data);
        PostStringBuilder builder = OkHttpUtils.postString().url(Contants.APIURL.POST_CHATS_CREATETAG.getUrl());
        builder.headers(request.getHeader()).content(request.getBody()).build().execute(new JsonCallBack<ResponseEntity<ContactTagData>>() {
            @Override
            public void onError(final Call call, Exception e, RequestCall requestCall) {
               // The progress dialog is dismissed on both the error and the response path.
               dismissProgressDialog();
                ToastUtil.showToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ContactTagData> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {//标签创建成功后
                    if (response != null && response.getRstData() != null) {
                        setPeopleTag(response.getRstData());
                    }
                    // Closes on success even when no data came back, in which case the
                    // application-wide state is left unchanged.
                    finish();
                } else {
                    // On a server-side failure the screen stays open with the server's message so
                    // the user can try again.
                    ToastUtil.showToast(response.getErrorMsg());
                }
            }
        });
    }



    /**
     * Adds the tag name and its sid only when the name is new, so a repeat leaves list and map
     * unchanged; then appends the name to the first person in the application list whose UId
     * matches each returned uid, skipping uids with no match.
     */
    private void setPeopleTag(ContactTagData contactTagData) {
        if (!myApplication.list_all_tags.contains(contactTagData.getTag_NAME())) {
            myApplication.list_all_tags.add(contactTagData.getTag_NAME());
            myApplication.tag_sid_map.put(contactTagData.getTag_NAME(), contactTagData.getSid() + "");
        }

        for (String uid : contactTagData.getU_IDS()) {
            for (ContactData cd : myApplication.list_all_people) {
                if (uid.equals(cd.getUId() + "")) {
                    cd.getTags().add(contactTagData.getTag_NAME());
                    break;
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //标签人员列表
        if (CHOOSE_PEOPLE == requestCode && Activity.RESULT_OK == resultCode) {
            // Replaces rather than appends, because the chooser returns the whole selection.
            List<ContactData> list = (List) data.getSerializableExtra("add_people");
            list_tag_people.clear();
            list_tag_people.addAll(list);
            adapter.notifyDataSetChanged();
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the save prompt instead of closing at once.
        showDialog();
    }

    private void showDialog() {
        // With no people and no name there is nothing to lose, so the screen closes without
        // asking.
        if (list_tag_people.size() == 0 && TextUtils.isEmpty(et_tag_name.getText().toString())) {
            finish();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("是否保存本次编辑？");
        builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Runs the full validation; if it fails the screen stays open with the dialog or
                // toast.
                saveTag();
            }
        });
        builder.show();
    }


}
