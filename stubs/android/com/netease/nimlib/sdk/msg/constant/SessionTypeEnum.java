// Stand-in for the NIM IM SDK (an in-memory sign-in and chat cloud).
package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the IM SDK's session types. */
public enum SessionTypeEnum {
    None, P2P, Team, System
}
