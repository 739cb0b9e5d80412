// Stand-in for the NIM UIKit: team helpers.
package com.netease.nim.uikit.team.helper;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Comparator;

public class TeamHelper {

    /** Owner first, then managers, then normal members; within a role by account. */
    public static Comparator<TeamMember> teamMemberComparator = new Comparator<TeamMember>() {
        @Override
        public int compare(TeamMember a, TeamMember b) {
            int byRole = rank(a.getType()) - rank(b.getType());
            return byRole != 0 ? byRole : a.getAccount().compareTo(b.getAccount());
        }
    };

    private static int rank(TeamMemberType type) {
        return type == TeamMemberType.Owner ? 0 : type == TeamMemberType.Manager ? 1 : 2;
    }
}
