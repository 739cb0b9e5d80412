// Stand-in for the NIM IM SDK: the in-memory team member behind TeamMember.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

class TeamMemberImpl implements TeamMember {
    private final String account;
    private final TeamMemberType type;

    TeamMemberImpl(String account, TeamMemberType type) {
        this.account = account;
        this.type = type;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    /** Members of the stand-in's teams set no nickname of their own. */
    @Override
    public String getTeamNick() {
        return null;
    }
}
