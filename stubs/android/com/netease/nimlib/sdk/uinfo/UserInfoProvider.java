// Stand-in for the NIM IM SDK: the app's source of names and avatars (the stand-in asks nothing of it).
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
}
