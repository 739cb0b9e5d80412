// Stand-in for the NIM IM SDK: the team profile fields.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name
}
