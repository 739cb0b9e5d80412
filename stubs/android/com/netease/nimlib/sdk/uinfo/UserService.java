// Stand-in for the NIM IM SDK: the user profile service, names kept in memory.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserService {
    private final Map<String, String> names = new HashMap<>();
    private final List<Observer<List<String>>> observers = new CopyOnWriteArrayList<>();

    /** Updates the signed-in account's own profile; the observers hear which account changed. */
    public void updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        // Returns nothing and stores only the name, unlike the SDK's updateUserInfo, which returns
        // an InvocationFuture.
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (account == null || !fields.containsKey(UserInfoFieldEnum.Name)) {
            return;
        }
        Object name = fields.get(UserInfoFieldEnum.Name);
        names.put(account, name == null ? null : name.toString());
        List<String> changed = Collections.singletonList(account);
        for (Observer<List<String>> observer : observers) {
            observer.onEvent(changed);
        }
    }

    /** The account's user name, or null when it has none. */
    public String getUserName(String account) {
        return names.get(account);
    }

    /** Accounts whose profile changed. */
    public void observeUserInfoUpdate(Observer<List<String>> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
