/*
 * Shows the user's chat groups of one type from the NIM team service; tapping a row opens that
 * group's chat session. Creating a group asks for a name, stores it in the static teamName, and
 * opens ChoosePeopleForTeamActivity, which reads it. Inviting members remembers the group id in
 * inviteTeamId, opens the same chooser for a result, and sends the returned accounts to
 * addMembers. The list reloads on every onResume, so groups created or changed elsewhere show up
 * on return.
 */
package com.ralbedor.healthservicedoctor.activity.group;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTeamActivity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织群：我的群列表，点击进入群聊；可建群、查看成员、邀请联系人入群
 */
public class MyTeamListActivity extends BaseCompatActivity {

    /**
     * Intent extra key for the list item type that start() passes in.
     */
    private static final String EXTRA_ITEM_TYPE = "EXTRA_ITEM_TYPE";
    // 列表项类型：高级群
    private static final int ADVANCED_TEAM = 0x20002;
    /**
     * Request code for the member chooser that the invite button opens.
     */
    private static final int REQUEST_ADD_MEMBER = 1;

    /**
     * 正在创建的群的名称，选人界面（ChoosePeopleForTeamActivity）建群时读取
     */
    public static String teamName;

    /**
     * Shared by the adapter and the click listener, so a list position maps straight to an index
     * in this list.
     */
    private final List<Team> teams = new ArrayList<>();
    private TeamAdapter adapter;
    private TextView emptyView;
    /**
     * Fixed in onCreate and used by every loadTeams call.
     */
    private TeamTypeEnum teamType;
    // 正在邀请成员的群
    private String inviteTeamId;

    /**
     * itemType chooses which groups are listed; only ADVANCED_TEAM gives advanced groups.
     */
    public static void start(Context context, int itemType) {
        Intent intent = new Intent(context, MyTeamListActivity.class);
        intent.putExtra(EXTRA_ITEM_TYPE, itemType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("组织群");

        // A missing extra defaults to ADVANCED_TEAM, and any other value falls back to normal
        // groups.
        int itemType = getIntent().getIntExtra(EXTRA_ITEM_TYPE, ADVANCED_TEAM);
        teamType = itemType == ADVANCED_TEAM ? TeamTypeEnum.Advanced : TeamTypeEnum.Normal;

        emptyView = (TextView) findViewById(R.id.empty_view);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new TeamAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the group chat with the team's id, using the same index as the adapter
                // row.
                SessionHelper.startTeamSession(MyTeamListActivity.this, teams.get(position).getId());
            }
        });
        findViewById(R.id.btn_create_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askTeamName();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 建群、邀请后回到此页时刷新
        loadTeams();
    }

    /**
     * Replaces the whole list with what the team service returns for teamType, calling it directly
     * rather than through a callback.
     */
    private void loadTeams() {
        // Clearing first keeps repeated onResume calls from adding the same groups twice.
        teams.clear();
        List<Team> result = NIMClient.getService(TeamService.class).queryTeamListByTypeBlock(teamType);
        // A null result is treated as no groups.
        if (result != null) {
            teams.addAll(result);
        }
        adapter.notifyDataSetChanged();
        // The empty hint shows only when no group is left after loading.
        emptyView.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // 输入群名称后去选择群成员
    private void askTeamName() {
        // The input box is created in code and used as the whole content of the dialog.
        final EditText editText = new EditText(this);
        editText.setHint("请输入群名称");
        new AlertDialog.Builder(this)
                .setTitle("创建群")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString().trim();
                        // The name is trimmed, so input made only of spaces is rejected; the
                        // dialog still closes after the toast.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showToast("群名称不能为空");
                            return;
                        }
                        // Set before the chooser starts, because the chooser reads the group name
                        // from this static field.
                        teamName = name;
                        // Not started for a result: when the user comes back, onResume reloads and
                        // shows the new group.
                        ChoosePeopleForTeamActivity.start(MyTeamListActivity.this, "create_team");
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed choice that carries data; cancelling the chooser changes
        // nothing.
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == RESULT_OK && data != null) {
            // inviteTeamId was stored when the invite button was pressed, because the result does
            // not carry the group id.
            addMembers(inviteTeamId, data.getStringArrayListExtra("RESULT_DATA"));
        }
    }

    /**
     * Sends the invite asynchronously and reports the outcome only as a toast; on failure the
     * toast includes the NIM error code.
     */
    private void addMembers(String teamId, ArrayList<String> accounts) {
        NIMClient.getService(TeamService.class).addMembers(teamId, accounts)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ToastUtil.showToast("邀请成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.showToast("邀请失败（" + code + "）");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showToast("邀请失败");
                    }
                });
    }

    private class TeamAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return teams.size();
        }

        @Override
        public Object getItem(int position) {
            return teams.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, since the list is rebuilt on each load.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when possible, so the click listeners below are set again on each
            // bind to capture the team now shown.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyTeamListActivity.this).inflate(R.layout.listitem_my_team, parent, false);
            }
            final Team team = teams.get(position);
            ((TextView) convertView.findViewById(R.id.tv_team_name)).setText(team.getName());
            convertView.findViewById(R.id.tv_team_member).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the member list of this row's group.
                    MyAdvancedTeamMemberActivity.start(MyTeamListActivity.this, team.getId());
                }
            });
            convertView.findViewById(R.id.tv_team_invite).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before the chooser opens, because onActivityResult needs it to know
                    // which group to add to.
                    inviteTeamId = team.getId();
                    ChoosePeopleForTeamActivity.startForResult(MyTeamListActivity.this, team.getId(),
                            "add_member", REQUEST_ADD_MEMBER);
                }
            });
            return convertView;
        }
    }
}
