/*
 * Lets the user tick family members of a household head and returns the ticked ones to the caller.
 * On start it reads the head's id, the package sign form and any earlier choices from the intent.
 * It then fetches the household's members and pre-ticks those whose ids match earlier choices. A
 * tap toggles a member's checked flag in place, except on the logged-in user's own entry. Saving
 * collects the flagged members into the result. The family sign form requires at least one
 * selection; other forms may return an empty list.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.adapter.MySortAdapter2;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.signservice.LoadFamilyGroup;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 选择一同签约的家庭成员：列出以该居民为户主的家庭成员，勾选后带回
 * 结果 "extra_key_add_people" 为选中的成员列表（ArrayList&lt;LoadFamilyGroup.MembersBean&gt;）
 */
public class ChoosePeopleActivity extends BaseCompatActivity {

    /**
     * Public result key; callers read the ArrayList of selected members under it.
     */
    public static final String EXTRA_KEY_ADD_PEOPLE = "extra_key_add_people";
    private static final String EXTRA_KEY_UID = "extra_key_uid";
    private static final String EXTRA_KEY_SIGN_FORM = "extra_key_sign_form";
    private static final String EXTRA_KEY_CHOSEN = "extra_key_chosen";

    /**
     * The adapter is built on this list, so it is cleared and refilled in place on load rather
     * than replaced.
     */
    private ArrayList<LoadFamilyGroup.MembersBean> members = new ArrayList<>();
    private MySortAdapter2 adapter;
    private ListView listView;
    private TextView emptyView;
    private String uid = "";
    private String signForm = "";
    private ArrayList<LoadFamilyGroup.MembersBean> chosen;

    /**
     * @param uid      户主（签约居民）ID
     * @param signForm 套餐签约形式，家庭套餐（PACKAGE_SIGN_FORM_FAMILY）至少选一人
     * @param chosen   已选成员，进入时勾上
     */
    public static void startForResult(Activity activity, String uid, String signForm, int requestCode,
                                      ArrayList<LoadFamilyGroup.MembersBean> chosen) {
        Intent intent = new Intent(activity, ChoosePeopleActivity.class);
        intent.putExtra(EXTRA_KEY_UID, uid);
        intent.putExtra(EXTRA_KEY_SIGN_FORM, signForm);
        intent.putExtra(EXTRA_KEY_CHOSEN, chosen);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_family_member);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("选择家庭成员");

        Intent intent = getIntent();
        uid = intent.getStringExtra(EXTRA_KEY_UID);
        signForm = intent.getStringExtra(EXTRA_KEY_SIGN_FORM);
        chosen = (ArrayList<LoadFamilyGroup.MembersBean>) intent.getSerializableExtra(EXTRA_KEY_CHOSEN);
        // Missing extras are replaced, so the URL substitution and the pre-tick loop never see
        // null.
        if (uid == null) uid = "";
        if (chosen == null) chosen = new ArrayList<>();

        emptyView = (TextView) findViewById(R.id.empty_view);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new MySortAdapter2(this, members);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoadFamilyGroup.MembersBean member = members.get(position);
                // 与列表一致：标为“不能编辑”的成员不可勾选
                if (isLocked(member)) return;
                // Check state lives on the member objects themselves, so the adapter only needs a
                // redraw.
                member.setChecked(!member.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadFamilyGroup();
    }

    private boolean isLocked(LoadFamilyGroup.MembersBean member) {
        // The logged-in user's numeric id is turned into text and compared with the member id; for
        // example, user id 42 locks the member whose id is "42".
        return (UserSession.getInstance().getUserInfo().getId() + "").equals(member.getMemberId());
    }

    private void loadFamilyGroup() {
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        // The head's id fills the {housermasterId} placeholder; the request body is an empty
        // string.
        String url = Contants.APIURL.POST_LOADFAMILYGROUPBYHOUSEMASTER.getUrl().replace("{housermasterId}", uid);
        OkHttpUtils.postString().url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build().execute(new JsonCallBack<ResponseEntity<LoadFamilyGroup>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<LoadFamilyGroup> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    // Cleared only on success, so a failed reload keeps the previous list on
                    // screen.
                    members.clear();
                    if (response.getRstData() != null && response.getRstData().getMembers() != null) {
                        members.addAll(response.getRstData().getMembers());
                    }
                    // 已选过的成员（按成员ID）勾上
                    for (LoadFamilyGroup.MembersBean member : members) {
                        for (LoadFamilyGroup.MembersBean old : chosen) {
                            if (old.getMemberId() != null && old.getMemberId().equals(member.getMemberId())) {
                                member.setChecked(true);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty-state text shows only when a successful load returned no members.
                    emptyView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    private void submit() {
        ArrayList<LoadFamilyGroup.MembersBean> selected = new ArrayList<>();
        for (LoadFamilyGroup.MembersBean member : members) {
            if (member.isChecked()) {
                selected.add(member);
            }
        }
        // Only the family sign form rejects an empty selection; with any other form, including
        // null, saving nothing returns an empty list.
        if (selected.isEmpty() && "PACKAGE_SIGN_FORM_FAMILY".equals(signForm)) {
            ToastUtil.showShortToast("请至少选择一个家庭成员");
            return;
        }
        Intent data = new Intent();
        // The result is a new list holding the same member objects, each with its checked flag
        // set.
        data.putExtra(EXTRA_KEY_ADD_PEOPLE, selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
