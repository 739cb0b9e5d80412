// Stand-in for the NIM IM SDK: one member of a team.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;

public interface TeamMember extends Serializable {
    String getAccount();

    TeamMemberType getType();

    /** The member's nickname inside the team, or null. */
    String getTeamNick();
}
