/*
 * Shows the logged-in doctor's profile from UserSession, plus the avatar of the IM account from
 * DemoCache. onResume redraws the profile, so changes made in ChangeNameAndIDActivity appear on
 * return. Only the name row opens another screen.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

/**
 * 个人信息：显示登录医生的账号信息（头像、姓名、手机号、机构、团队），点姓名可修改
 */
public class PersonalInfoActivity extends BaseCompatActivity {

    private HeadImageView ivHead;
    private TextView tvName;
    private TextView tvMobile;
    private TextView tvOrgName;
    private TextView tvGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("个人信息");
        ivHead = (HeadImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvOrgName = (TextView) findViewById(R.id.tv_org_name);
        tvGroups = (TextView) findViewById(R.id.tv_groups);
        findViewById(R.id.rlty_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalInfoActivity.this, ChangeNameAndIDActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从改名界面回来时刷新
        showUserInfo();
    }

    private void showUserInfo() {
        // The avatar does not depend on userInfo, so it still loads when the session has no user
        // info.
        String account = DemoCache.getAccount();
        if (account != null) {
            ivHead.loadBuddyAvatar(account);
        }
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Without user info the text views keep whatever they showed before.
        if (userInfo == null) {
            return;
        }
        tvName.setText(userInfo.getName());
        tvMobile.setText(userInfo.getMobile());
        tvOrgName.setText(userInfo.getOrgName());
        // Group names go one per line, e.g. "Team A\nTeam B"; the separator is added only before
        // names after the first, so there is no trailing newline, and null groups give empty text.
        StringBuilder groups = new StringBuilder();
        if (userInfo.getGroups() != null) {
            for (UserInfo.GroupsBean group : userInfo.getGroups()) {
                if (groups.length() > 0) {
                    groups.append("\n");
                }
                groups.append(group.getName());
            }
        }
        tvGroups.setText(groups.toString());
    }
}
