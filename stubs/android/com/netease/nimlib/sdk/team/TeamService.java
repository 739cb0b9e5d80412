// Stand-in for the NIM IM SDK: the team service, teams and their members kept in memory.
package com.netease.nimlib.sdk.team;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Failure codes as the cloud answers them: 414 bad argument, 802 no permission, 803 no such team,
 * 804 not a member, 1000 not signed in.
 */
public class TeamService {
    private final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    private final Map<String, List<TeamMember>> members = new LinkedHashMap<>();
    private int lastTeamId = 0;

    /** The signed-in account owns the new team; the given accounts join it as normal members. */
    public AbortableFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                            String postscript, List<String> accounts) {
        // The postscript is never read here, whereas the SDK sends it to the invited accounts as
        // the note of their invitation.
        String self = self();
        if (self == null) {
            return new AbortableFuture<>(null, 1000);
        }
        Serializable name = fields.get(TeamFieldEnum.Name);
        if (name == null || TextUtils.isEmpty(name.toString())) {
            return new AbortableFuture<>(null, 414);
        }
        TeamImpl team = new TeamImpl(String.valueOf(++lastTeamId), name.toString(), self, type);
        List<TeamMember> list = new ArrayList<>();
        list.add(new TeamMemberImpl(self, TeamMemberType.Owner));
        teams.put(team.getId(), team);
        members.put(team.getId(), list);
        addNormalMembers(list, accounts);
        return new AbortableFuture<Team>(team, 0);
    }

    /** Any member may invite; accounts already in the team are left as they are. */
    public AbortableFuture<Void> addMembers(String teamId, List<String> accounts) {
        List<TeamMember> list = members.get(teamId);
        if (list == null) {
            return new AbortableFuture<>(null, 803);
        }
        if (find(list, self()) == null) {
            return new AbortableFuture<>(null, 802);
        }
        addNormalMembers(list, accounts);
        return new AbortableFuture<>(null, 0);
    }

    /** The owner may remove anyone else, a manager only normal members. */
    public AbortableFuture<Void> removeMember(String teamId, String account) {
        List<TeamMember> list = members.get(teamId);
        if (list == null) {
            return new AbortableFuture<>(null, 803);
        }
        TeamMember target = find(list, account);
        if (target == null) {
            return new AbortableFuture<>(null, 804);
        }
        TeamMember me = find(list, self());
        boolean allowed = me != null && me != target
                && (me.getType() == TeamMemberType.Owner
                || (me.getType() == TeamMemberType.Manager && target.getType() == TeamMemberType.Normal));
        if (!allowed) {
            return new AbortableFuture<>(null, 802);
        }
        list.remove(target);
        return new AbortableFuture<>(null, 0);
    }

    /** The signed-in account's teams of one kind. */
    public List<Team> queryTeamListByTypeBlock(TeamTypeEnum type) {
        List<Team> result = new ArrayList<>();
        for (TeamImpl team : teams.values()) {
            if (team.type == type && find(members.get(team.getId()), self()) != null) {
                result.add(team);
            }
        }
        return result;
    }

    public Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    public AbortableFuture<List<TeamMember>> queryMemberList(String teamId) {
        List<TeamMember> list = members.get(teamId);
        if (list == null) {
            return new AbortableFuture<>(null, 803);
        }
        return new AbortableFuture<List<TeamMember>>(new ArrayList<>(list), 0);
    }

    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        List<TeamMember> list = members.get(teamId);
        return list == null ? null : find(list, account);
    }

    private static void addNormalMembers(List<TeamMember> list, List<String> accounts) {
        for (String account : accounts) {
            if (!TextUtils.isEmpty(account) && find(list, account) == null) {
                list.add(new TeamMemberImpl(account, TeamMemberType.Normal));
            }
        }
    }

    private static TeamMember find(List<TeamMember> list, String account) {
        for (TeamMember member : list) {
            if (member.getAccount().equals(account)) {
                return member;
            }
        }
        return null;
    }

    private static String self() {
        return NIMClient.getService(AuthService.class).getAccount();
    }
}
