/*
 * Edits one contact tag: it shows the tag's name and members, lets the user rename it, add or
 * remove members, message them, open their plans, or delete the tag, and reports changes to the
 * server. The member list is built from the application-wide people list in MyApplication by
 * checking each person's tag list for the old tag name. On save, the membership request and the
 * rename request can both be sent. Each success handler patches the shared tag list, the
 * tag-to-sid map and each person's tags, then finishes. The back key and the save button share the
 * same validation path.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTagActivity;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanListForActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DialogUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.GridSpacingItemDecoration;
import com.netease.nim.demo.session.SessionHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 标签编辑详情页
 */
public class EditTagActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_tag_name)
    ClearEditText et_tag_name;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Holds the shared caches (list_all_people, list_all_tags, tag_sid_map) that every server
     * callback here reads and rewrites in place.
     */
    private MyApplication myApplication;
    /**
     * The tag name passed in by the launcher; it stays the key for tag_sid_map lookups in every
     * request, even after the user edits the name field.
     */
    private String oldTagName;
    private String newTagName;
    /**
     * The same list instance is given to the adapter, so code that changes it in place must call
     * notifyDataSetChanged to refresh the grid.
     */
    private ArrayList<ContactData> list_tag_people = new ArrayList<>();
    private CommonAdapter adapter;
    private boolean isItemNeedDelete = false;//删除标记，判断recyclerview中的条目要不要显示删除按钮
    /**
     * Member count at load time; checkOriginalListIsChange compares against it to detect additions
     * or removals.
     */
    private int originalListSize = 0;
    /**
     * Request code that onActivityResult matches to recognise the member picker's result.
     */
    private static final int CHOOSE_PEOPLE = 200;


    /**
     * The string put under "data" is read back by parseIntent as the tag name, so callers pass the
     * tag name here.
     */
    public static void startForResult(Activity mContext, String contactData, int RequestCode) {
        Intent intent = new Intent(mContext, EditTagActivity.class);
        intent.putExtra("data", contactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivityForResult(intent, RequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tag);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("编辑标签");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("保存");

        // Runs before the adapter is built so the grid starts with the tag's current members.
        parseIntent();
        initRecyclerViewAdapter();
    }

    private void parseIntent() {
        myApplication = MyApplication.newInstance();
        oldTagName = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(oldTagName)) {
            et_tag_name.setText(oldTagName);

            //显示标签的人员
            for (int i = 0; i < myApplication.list_all_people.size(); i++) {
                ContactData contactData = myApplication.list_all_people.get(i);
                if (contactData.getTags().contains(oldTagName)) {
                    list_tag_people.add(contactData);
                }
            }
            // Recorded only when a tag name was passed; otherwise the baseline stays 0.
            originalListSize = list_tag_people.size();
        }
    }

    private void initRecyclerViewAdapter() {
        // Four columns with 20-pixel spacing; the decoration's column count must match the layout
        // manager's span of 4.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        int spacingInPixels = 20;
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, true));
        adapter = new CommonAdapter<ContactData>(this, R.layout.listitem_tag_people_large, list_tag_people) {
            @Override
            protected void convert(ViewHolder holder, ContactData contactData, int p) {
                holder.setHeadViewImage(R.id.iv_head, contactData.getIM_ID());
                holder.setText(R.id.tv_gallery_item_text, contactData.getName());
                // The delete badge follows the activity-wide flag, so toggling the flag only shows
                // up after the adapter rebinds.
                holder.setVisible(R.id.iv_del_item, isItemNeedDelete);
            }
        };
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The adapter is a raw type, so the item must be cast back to ContactData.
        final ContactData contactData = (ContactData) adapter.getDatas().get(position);
        if (isItemNeedDelete) {
            // In delete mode a tap removes the member; when the last one goes, the flag is reset
            // so members added later don't show delete badges.
            adapter.removeItem(position);
            //点击处理完成后判断数据是否为空，否则关闭删除标记
            if (adapter.getItemCount() == 0) {
                isItemNeedDelete = false;
            }
        } else {
            ContactDetailDataActivity.start(EditTagActivity.this, contactData.getIM_ID());
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning true consumes the long press without any action.
        return true;
    }

    @OnClick({R.id.tv_save, R.id.iv_add_people, R.id.iv_del_people, R.id.tv_sent_msg, R.id.tv_manage_plan,
            R.id.btn_del_tag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_people://添加成员
                // Passes the current members so the picker can start from them; the picker's
                // result arrives in onActivityResult.
                ChoosePeopleForTagActivity.startForResult(this, list_tag_people, CHOOSE_PEOPLE);
                break;
            case R.id.iv_del_people://删除标签中人员
                // With no members there is nothing to delete, so delete mode can't be switched on.
                if (adapter.getItemCount() == 0) {
                    return;
                }
                isItemNeedDelete = !isItemNeedDelete;
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_manage_plan:
                // Opens plans with the tag name as loaded, not the name currently in the edit
                // field.
                ManagerPlanListForActivity.start(EditTagActivity.this, false, oldTagName, "");
                break;
            case R.id.tv_sent_msg://给标签内的人员发消息
                if(list_tag_people!=null) {
                    SessionHelper.startGroupSession(EditTagActivity.this, list_tag_people, null);
                }else {
                    ToastUtil.showShortToast("获取联系人数据失败");
                }
                break;
            case R.id.tv_save:
                saveTag();
                break;
            case R.id.btn_del_tag:
                delTag();
                break;
        }
    }

    private void saveTag() {
        // With no membership or name change, the activity closes without any request.
        if (!checkOriginalListIsChange() && !checkTagNameChange()) {
            finish();
            return;
        }
        newTagName = et_tag_name.getText().toString();

        if (TextUtils.isEmpty(newTagName)) {
            DialogUtil.dialogBuilder(EditTagActivity.this, null, "标签名字不能为空")
                    .setNegativeButton("确定", dialogListener).show();
            return;
        } else if (!oldTagName.equals(newTagName) && myApplication.list_all_tags.contains(newTagName)) {
            DialogUtil.dialogBuilder(EditTagActivity.this, null, "标签名称已存在")
                    .setNegativeButton("确定", dialogListener).show();
            return;
        } else if (list_tag_people.size() <= 0) {
            ToastUtil.showToast("请添加标签人员!");
            return;
        }

        // Both requests can go out from one save; each looks up the sid under oldTagName when it
        // builds its URL, and each success handler finishes the activity.
        if (checkOriginalListIsChange()) {
            processUpdateTagUIDs();
        }
        if (checkTagNameChange()) {
            // 处理完UIDs，走名字修改接口
            processUpdateTagName();
        }
    }

    //删除标签
    private void delTag() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditTagActivity.this);
        builder.setMessage("标签中的联系人不会被删除，是否删除标签？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                processDeleteTag();
            }
        });
        builder.show();
    }

    //删除标签
    private void processDeleteTag() {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity<String>();
        String url = Contants.APIURL.POST_CHATS_DELETETAG.getUrl();
        // The tag is addressed by its server sid, found under the old name; the POST body is
        // empty.
        url += "?sid=" + myApplication.tag_sid_map.get(oldTagName);
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        builder.headers(requestEntity.getHeader()).content("").build()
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
                            // Removes the tag from the local caches so other screens no longer
                            // list it or show it on any person.
                            myApplication.list_all_tags.remove(oldTagName);
                            myApplication.tag_sid_map.remove(oldTagName);
                            for (ContactData contactData : myApplication.list_all_people) {
                                if (contactData.getTags().contains(oldTagName)) {
                                    contactData.getTags().remove(oldTagName);
                                }
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }

    //1.更新标签名字
    private void processUpdateTagName() {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity<String>();
        String url = Contants.APIURL.POST_CHATS_UPDATETAG.getUrl();
        // Only the name is URI-encoded; the sid is appended as stored.
        url += "?tagname=" + Uri.encode(newTagName) + "&sid=" + myApplication.tag_sid_map.get(oldTagName);
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        builder.headers(requestEntity.getHeader()).content("").build()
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
                            // Keeps the tag at the same position: with tags [A,B,C], renaming B to
                            // X gives index 1, removal leaves [A,C], and insertion at 1 yields
                            // [A,X,C].
                            int oldTagNameIndex = myApplication.list_all_tags.indexOf(oldTagName);
                            myApplication.list_all_tags.remove(oldTagName);
                            myApplication.list_all_tags.add(oldTagNameIndex, newTagName);
                            // The sid moves to the new name's key before the old key is removed,
                            // so the mapping is not lost.
                            myApplication.tag_sid_map.put(newTagName, myApplication.tag_sid_map.get(oldTagName));
                            myApplication.tag_sid_map.remove(oldTagName);

                            // Evaluated at response time against the shared tags; when membership
                            // changed, the membership handler assigns newTagName itself, so the
                            // rename is skipped here.
                            if (!checkOriginalListIsChange()) {
                                for (ContactData contactData : myApplication.list_all_people) {
                                    if (contactData.getTags().contains(oldTagName)) {
                                        contactData.getTags().remove(oldTagName);
                                        contactData.getTags().add(newTagName);
                                    }
                                }
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }

    //2.更新标签人
    private void processUpdateTagUIDs() {
        showProgressDialog("处理中", null, null);
        // The body is the list of member uids as strings, e.g. uid 42 becomes "42".
        List list = new ArrayList();
        for (ContactData contactData : list_tag_people) {
            list.add(contactData.getUId() + "");
        }
        RequestEntity requestEntity = new RequestEntity<>();
        // getBody serialises this request data, so the list must be set before the body is read.
        requestEntity.setReqData(list);

        String url = Contants.APIURL.POST_CHATS_UPDATETAGUIDS.getUrl();
        url += "?sid=" + myApplication.tag_sid_map.get(oldTagName);
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        builder.headers(requestEntity.getHeader())
                .content(requestEntity.getBody()).build()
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
                            // 标签人变化，都需要把原先标签去掉重新处理
                            for (ContactData contactData : myApplication.list_all_people) {
                                if (contactData.getTags().contains(oldTagName)) {
                                    contactData.getTags().remove(oldTagName);
                                }
                            }
                            // Current members are matched to the shared list by name; the first
                            // match gets newTagName, and the contains check avoids adding it
                            // twice.
                            for (ContactData c : list_tag_people) {
                                for (ContactData contactData : myApplication.list_all_people) {
                                    if (contactData.getName().equals(c.getName())) {
                                        if (!contactData.getTags().contains(newTagName)) {
                                            contactData.getTags().add(newTagName);
                                        }
                                        break;
                                    }
                                }
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * True when the member count changed or any member lacks the old tag. For example, with
     * members a,b,c and c swapped for d, the count stays 3 but d lacks the tag, so it returns
     * true.
     */
    private boolean checkOriginalListIsChange() {
        if (originalListSize != list_tag_people.size()) {//两次选择人员数量变化
            return true;
        }

        //有人员不含老标签即视为变化
        for (ContactData contactData : list_tag_people) {
            if (!contactData.getTags().contains(oldTagName)) {
                return true;
            }
        }
        return false;
    }

    private boolean checkTagNameChange() {
        // Compares the raw field text, so added spaces count as a rename.
        return !et_tag_name.getText().toString().equals(oldTagName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only for the picker's request code with RESULT_OK; the picked list replaces the
        // contents in place so the adapter's reference stays valid.
        if (CHOOSE_PEOPLE == requestCode && RESULT_OK == resultCode) {
            List tempList = (List) data.getSerializableExtra("add_people");
            list_tag_people.clear();
            list_tag_people.addAll(tempList);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by the validation dialogs; it only closes them and leaves the activity open.
     */
    private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    @Override
    public void onBackPressed() {
        // Back does not call super, so leaving always goes through the unsaved-changes check.
        showDialog();
    }

    private void showDialog() {
        // Nothing edited, so the activity closes without asking.
        if (!checkOriginalListIsChange() && !checkTagNameChange()) {
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(EditTagActivity.this);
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
                // If validation in saveTag fails, the dialog is gone but the activity stays open
                // to show the error.
                saveTag();
            }
        });
        builder.show();
    }

}
