// Stand-in for the NIM UIKit: display names and the profile-change registry.
package com.netease.nim.uikit.uinfo;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class UserInfoHelper {
    private static UserInfoObservable observable;

    /** A chat's title: the team's name, or the other party's name. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            return TeamDataCache.getInstance().getTeamName(id);
        }
        return NimUserInfoCache.getInstance().getUserName(id);
    }

    public static synchronized void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        if (observable == null) {
            observable = new UserInfoObservable();
        }
        observable.registerObserver(observer);
    }

    public static synchronized void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        if (observable != null) {
            observable.unregisterObserver(observer);
        }
    }
}
