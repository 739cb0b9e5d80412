// Stand-in for the NIM IM SDK: the friend service (message alerts per account), in memory.
package com.netease.nimlib.sdk.friend;

import java.util.HashSet;
import java.util.Set;

public class FriendService {
    private final Set<String> muted = new HashSet<>();

    public boolean isNeedMessageNotify(String account) {
        return !muted.contains(account);
    }

    public void setMessageNotify(String account, boolean notify) {
        if (notify) {
            muted.remove(account);
        } else {
            muted.add(account);
        }
    }
}
