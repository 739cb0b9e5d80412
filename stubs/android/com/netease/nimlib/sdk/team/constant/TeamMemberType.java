// Stand-in for the NIM IM SDK: a team member's role.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal, Manager, Owner
}
