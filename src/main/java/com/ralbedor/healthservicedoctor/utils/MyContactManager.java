/*
 * Holds the signed-in user's contact list in memory, indexed by IM id, and keeps it in step with
 * the server and a per-account preference cache. The singleton loads the cached JSON when it is
 * constructed. loadRemoteContacts then fetches the list by GET; it retries every 5 seconds on IO
 * errors and, when offline, waits for a connectivity broadcast before trying again. A successful
 * fetch replaces the list, rebuilds the index, notifies every registered ContactsCallback and
 * saves the JSON back to preferences, while the loading flag stops a second load from starting
 * during one in progress.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyContactManager {
    /**
     * Created eagerly when the class loads, so the constructor's preference read happens on first
     * access to MyContactManager.
     */
    private static MyContactManager instance = new MyContactManager();

    private List<ContactsCallback> contactListenerList = null;
    private List<ContactData> contastList = new ArrayList<>(0);
    /**
     * Built from contastList by buildContactIndex; it must be rebuilt whenever contastList is
     * replaced, or IM lookups return stale entries.
     */
    private Map<String, ContactData> contactIndexMap = new HashMap<String, ContactData>();// 联系人索引
    private Handler handler = null;
    /**
     * Set up by loadRemoteContacts and posted through handler on an IOException retry, so a fetch
     * must start from loadRemoteContacts before handler and runnable can be used.
     */
    private Runnable runnable = null;
    /**
     * True only after a successful fetch in this process; loading the cache in the constructor
     * does not set it.
     */
    private boolean loadedContact = false;
    /**
     * Cleared on a response, on a non-IO error and when the user is not logged in; it stays set
     * while retries or the offline wait are pending.
     */
    private boolean loading = false;  // 是否正在加载中

    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself before fetching, so each registration triggers at
            // most one fetch.
            if (NetworkUtil.isNetworkConnected(context)) {
                context.unregisterReceiver(this);
                getRemoteContacts();
            }
        }
    };

    public static final int CODE_GET_CONTACT_SUCCESS = 0;
    public static final int CODE_GET_CONTACT_FAIL = -1;

    /**
     * 获取唯一instance
     */
    public static MyContactManager getInstance() {
        return instance;
    }

    private MyContactManager() {

        // Runs when the singleton is created, so preferences must already be readable at that
        // point.
        initLocalCache();
    }

    /**
     * 加载本地缓存
     */
    private void initLocalCache() {
        try {
            String account = Preferences.getUserAccount();

            if (!TextUtils.isEmpty(account)) {
                // The list is stored under "key_contact_name_list" in the current account's
                // preferences, so each account keeps its own list.
                String json = Preferences.getString(account, "key_contact_name_list");
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    contastList = gson.fromJson(json, new TypeToken<List<ContactData>>() {
                    }.getType());

                    buildContactIndex();
                }
            }

        } catch (Exception e) {
            // Any failure, including malformed JSON, is only printed, and the manager carries on
            // with whatever state was reached.
            e.printStackTrace();
        }

    }

    /**
     * -建立联系人的索引
     */
    private void buildContactIndex() {
        this.contactIndexMap.clear();
        if (this.contastList == null || this.contastList.isEmpty())
            return;

        for (ContactData contactData : this.contastList) {
            // A later entry with the same IM id overwrites an earlier one in the map.
            this.contactIndexMap.put(contactData.getIM_ID(), contactData);
        }
    }

    /**
     * 获取联系人数据对象,以便及时更新数据.
     *
     * @param im_id
     * @return
     */
    public ContactData getContactByIm(String im_id) {
        return this.contactIndexMap.get(im_id);
    }

    /**
     * 获取联系人数据对象,以便及时更新数据.
     *
     * @param uid  会员id
     * @return
     */
    public ContactData getContactByUid(long uid) {
        ContactData contactData = null;
        // Scans the whole list without breaking, so when several contacts share a uid the last one
        // is returned; returns null when none match.
        for (ContactData data: contastList) {
            if (uid == data.getUId()) {
                contactData = data;
            }
        }

        return contactData;
    }

    public boolean isContactForIm(String im_id) {
        return getContactByIm(im_id) != null;
    }

    /**
     * 存到本地缓存
     *
     * @param contastList
     */
    private void saveContact2LocalCache(List<ContactData> contastList) {

        if (contastList == null) {
            Preferences.clearString(Preferences.getUserAccount(), "key_contact_name_list");
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(contastList);
            Preferences.saveString(Preferences.getUserAccount(), "key_contact_name_list", json);
        }
    }

    public boolean isLoadedContact() {
        return loadedContact;
    }

    /**
     * Returns the field itself, whose reference is replaced on each successful fetch or clear.
     */
    public List<ContactData> getContastList() {
        return contastList;
    }

    /**
     * 添加回调
     *
     * @param contactsCallback
     */
    public void addContactsCallback(ContactsCallback contactsCallback) {

        // A caller registering after a successful load gets the current list at once and then
        // future notifications; addContactsCallbackOnly skips this replay.
        if (loadedContact) {
            contactsCallback.contactsDataBack(CODE_GET_CONTACT_SUCCESS, contastList);
        }

        if (null == contactListenerList) {
            contactListenerList = new ArrayList<>();
        }
        contactListenerList.add(contactsCallback);
    }

    /**
     * 添加回调
     * @param contactsCallback
     */
    public void addContactsCallbackOnly(ContactsCallback contactsCallback) {
        if (null == contactListenerList) {
            contactListenerList = new ArrayList<ContactsCallback>();
        }
        contactListenerList.add(contactsCallback);
    }

    /**
     * 清除回调
     */
    public void clearContactsCallbacks() {
        if (null != contactListenerList) {
            contactListenerList.clear();
            contactListenerList = null;
        }
    }

    /**
     * 去除回调
     * @param contactsCallback
     */
    public boolean removeContactsCallback(ContactsCallback contactsCallback) {
        if (null != contactListenerList) {
            return contactListenerList.remove(contactsCallback);
        }
        return false;
    }

    /**
     * 返回回调
     */
    private void notifyContacts(int code, List<ContactData> contastList) {
        if (null != contactListenerList) {
            // contactsDataBack must not add or remove callbacks during this loop, since the
            // for-each over the ArrayList would throw.
            for (ContactsCallback callback : this.contactListenerList) {
                callback.contactsDataBack(code, contastList);
            }
        }
    }

    /**
     * 加载服务器上的联系人.
     */
    public void loadRemoteContacts() {
        if (!UserSession.getInstance().isLogin()) {
            loading = false;
            return;
        }
        // While loading is true, further calls return without work until the running fetch clears
        // it.
        if (loading) // 如果在加载中则退出.
            return;

        loading = true;
        // Reset so that isLoadedContact reports false and new callbacks get no replay until this
        // fetch succeeds.
        loadedContact = false;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                getRemoteContacts();
            }
        };

        getRemoteContacts(); // 尝试获取数据,如果网络挂了则注册一个监听事件
    }

    /**
     * 获取服务器通讯录
     */
    private void getRemoteContacts() {

        if (!UserSession.getInstance().isLogin()) {
            loading = false;
            return;
        }

        // While offline, loading stays true, so loadRemoteContacts calls are ignored until the
        // network returns and the fetch completes.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {

            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            MyApplication.newInstance().registerReceiver(networkChangeReceiver, filter);
            return;
        }

        RequestEntity<Object> requestEntity = new RequestEntity<Object>();

        GetBuilder builder = OkHttpUtils.get()
                .url(Contants.APIURL.GET_LISTCONTACTS.getUrl());

        RequestCall requestCall = builder.headers(requestEntity.getHeader()).build();
        // All three timeouts are 60000 ms, that is 60 seconds.
        requestCall.readTimeOut(60000);
        requestCall.connTimeOut(60000);
        requestCall.writeTimeOut(60000);
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<ContactData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {

                // An IOException is treated as a passing network failure: the same fetch repeats
                // after 5000 ms with no limit on attempts, and listeners hear nothing of these
                // failures.
                if (e instanceof IOException) {
                    //网络异常时5秒后重试.
                    handler.postDelayed(runnable, 5000L);
                } else {
                    loading = false;
                    notifyContacts(CODE_GET_CONTACT_FAIL, null);
                }
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<ContactData>> response, RequestCall requestCall) {
                loading = false;
                if (response.isOK()) {
                    contastList = response.getRstData();
                    // A null payload becomes an empty list, so the index and the cache always
                    // receive a list.
                    if (contastList == null) {
                        contastList = new ArrayList<>(0);
                    }
                    loadedContact = true;

                    buildContactIndex();

                    // 通知监听者
                    notifyContacts(CODE_GET_CONTACT_SUCCESS, contastList);

                    // Saved after listeners are notified; the list is non-null here, so this path
                    // always writes the cache and never clears it.
                    saveContact2LocalCache(contastList);
                } else {
                    // A non-OK reply leaves the previous list and index in place and sends null
                    // with CODE_GET_CONTACT_FAIL.
                    notifyContacts(CODE_GET_CONTACT_FAIL, null);
                }
            }
        });

    }

    public void clearContacts() {
        // Clears the list and the index but not the preference cache, and reports the empty list as
        // a success.
        contastList = new ArrayList<>(0);
        contactIndexMap.clear();
        notifyContacts(CODE_GET_CONTACT_SUCCESS, contastList);
    }

    private List<ContactData> fakeContacts(List<ContactData> contactDatas) {

        if (contactDatas == null) {
            contactDatas = new ArrayList<>();
        }

        ContactData contactData = new ContactData();
        contactData.setIM_ID("zb002");
        contactData.setAddress("测试路1号");
        contactData.setName("测试账号2");
        contactDatas.add(contactData);

        return contactDatas;
    }

    /**
     * 回调
     */
    public interface ContactsCallback {
        /**
         * code is CODE_GET_CONTACT_SUCCESS with the current list, or CODE_GET_CONTACT_FAIL with
         * null.
         */
        void contactsDataBack(int code, List<ContactData> contastList);
    }
}
