// Stand-in for the NIM UIKit: passes the SDK's profile changes on to the app's observers.
package com.netease.nim.uikit.uinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserInfoObservable {

    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();

    UserInfoObservable() {
        NIMClient.getService(UserService.class).observeUserInfoUpdate(new Observer<List<String>>() {
            @Override
            public void onEvent(List<String> accounts) {
                for (UserInfoObserver observer : observers) {
                    observer.onUserInfoChanged(accounts);
                }
            }
        }, true);
    }

    void registerObserver(UserInfoObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }
}
