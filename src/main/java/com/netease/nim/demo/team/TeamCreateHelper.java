/*
 * Creates an advanced IM team with the caller's name, inviting the given accounts. Once the server
 * confirms, it opens that team's chat and closes the calling screen. A progress dialog is shown
 * before the request. Each of the three callback outcomes dismisses it first, so every path ends
 * with the dialog gone and then either navigation or a toast.
 */
package com.netease.nim.demo.team;

import android.app.Activity;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建群
 */
public class TeamCreateHelper {

    /**
     * 创建高级群，成员为 imAccounts（创建者自己另算）；成功后进入群聊并关闭 activity（选人界面）
     */
    public static void createAdvancedTeam(final Activity activity, String teamName, ArrayList<String> imAccounts) {
        DialogMaker.showProgressDialog(activity, "创建中", false);
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        // Only the team name is set in the creation fields; the third createTeam argument is an
        // empty string.
        fields.put(TeamFieldEnum.Name, teamName);
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", imAccounts)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showToast("创建成功");
                        // The session is started before finish(), so the new team chat opens as
                        // the selection screen closes.
                        SessionHelper.startTeamSession(activity, team.getId());
                        activity.finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        // The SDK's numeric failure code is appended inside full-width parentheses
                        // so it can be reported.
                        ToastUtil.showToast("创建失败（" + code + "）");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showToast("创建失败");
                    }
                });
    }
}
