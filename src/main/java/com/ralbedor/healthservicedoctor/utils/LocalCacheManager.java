/*
 * Keeps app-wide cached data in local key-value storage through one eagerly created shared
 * instance. On sign-in it posts device details to the server and compares the dictionary and
 * service-area version strings in the reply with the versions stored locally. It then fetches and
 * stores each data set only when its stored version is missing or differs. It also keeps per-user
 * lists, scoped by the stored "userName", of group-send contact cards and of medical cards that a
 * suffix separates by context, saved as JSON and trimmed by length. A hospital list is kept as one
 * JSON string. Network results arrive in asynchronous callbacks, so those cache writes happen
 * after the calling method has returned.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.activity.MessageGroupSendActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.InitData;
import com.ralbedor.healthservicedoctor.vo.ReturnDictionary;
import com.ralbedor.healthservicedoctor.vo.ReturnServiceArea;
import com.ralbedor.healthservicedoctor.vo.ReturnSignIn;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.appointment.MedicalCard;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;
import com.netease.nim.demo.config.preference.Preferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 本地缓存管理类
 * 
 * @ClassName: LocalCacheManager
 */
public class LocalCacheManager {

    /**
     * Created when the class loads, so every caller shares this one instance, its Gson and its
     * updatePosition.
     */
    private static LocalCacheManager instance = new LocalCacheManager();
    private Gson gson = new Gson();

    private static final String DEVICE_TOKEN_UUID = "DEVICE_TOKEN_UUID";// 设备uuid
    /**
     * Each server data set uses two keys: one holds the JSON payload and one, the fingerprint,
     * holds the server version that payload came from, which SignIn compares against.
     */
    private static final String DICTIONARY_DATA = "SERVER_DICTIONARY_DATA";
    private static final String DICTIONARY_FINGERPRINT = "SERVER_DICTIONARY_FINGERPRINT";
    private static final String SERVICE_AREAS_DATA = "SERVER_AREAS_DATA";
    private static final String SERVICE_AREAS_FINGERPRINT = "SERVER_AREAS_FINGERPRINT";
    private static final String SERVICED_HOSPITAL_DATA = "SERVER_HOSPITAL_DATA";

    /**
     * 饿汉式单例
     * 
     * @Description: 避免构造，不允许其他对象创建此类
     */
    private LocalCacheManager() {
        super();
    }

    public static LocalCacheManager getInstance() {
        return instance;
    }


    /**
     * 设备签到，按需刷新词典表与服务范围
     * 
     * @Title: SignIn
     * @param context
     */
    public void SignIn(Context context) {
        // Without a device UUID no sign-in request is sent, so the cached dictionary and service
        // areas are not refreshed on this call.
        if (SystemUtils.DEVICE_UUID == null) {
            return;
        }
        UserInfo user = UserSession.getInstance().getUserInfo();
        InitData mReqData = new InitData();
        mReqData.setOsType("a");
        mReqData.setOsVersion(Build.VERSION.RELEASE);
        mReqData.setModel(Build.MODEL);
        mReqData.setDeviceToken(SystemUtils.DEVICE_UUID);// 设备唯一标识
        mReqData.setAppName(SystemUtils.getAppName(context));
        mReqData.setAppVersion("3.8.8");
        // A signed-out user is reported with an empty id rather than null.
        mReqData.setUserId(user == null ? "" : user.getId());
        RequestEntity<InitData> mRequestEntity = new RequestEntity<>();
        mRequestEntity.setAuthen(false);
        mRequestEntity.setReqData(mReqData);
        PostStringBuilder requestBuilder = OkHttpUtils.postString().url(Contants.APIURL.SIGNIN.getUrl());
        // The request runs asynchronously; SignIn returns at once and the version checks happen
        // later in onResponse.
        requestBuilder.headers(mRequestEntity.getHeader()).content(mRequestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<ReturnSignIn>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // A failed sign-in is only logged; nothing is refreshed until SignIn is
                        // called again.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ReturnSignIn> mResponseEntity, RequestCall requestCall) {
                        if (mResponseEntity != null && mResponseEntity.isOK()) {
                            ReturnSignIn rstData = mResponseEntity.getRstData();
                            if (rstData != null) {
                                TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
                                String dicVer = tinyDB.getString(DICTIONARY_FINGERPRINT);
                                // Reload when nothing is stored or the versions differ, e.g.
                                // stored "12" and server "13" triggers loadDictionary("13"), while
                                // stored "13" and server "13" skips it.
                                if (TextUtils.isEmpty(dicVer) || !dicVer.equals(rstData.getDicVer())) {
                                    // The fingerprint is written only after a successful fetch, so
                                    // a failed fetch leaves the old version in place and the next
                                    // sign-in tries again.
                                    loadDictionary(rstData.getDicVer());
                                }
                                String areasVer = tinyDB.getString(SERVICE_AREAS_FINGERPRINT);
                                if (TextUtils.isEmpty(areasVer) || !areasVer.equals(rstData.getServiceAreasVer())) {
                                    loadServiceAreaList(rstData.getServiceAreasVer());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加载词典表
     * 
     * @Title: loadDictionary
     */
    private void loadDictionary(final String dicVer) {
        RequestEntity<InitData> mRequestEntity = new RequestEntity<>();
        mRequestEntity.setAuthen(false);
        GetBuilder requestBuilder = OkHttpUtils.get().url(Contants.APIURL.GET_LOAD_DICTIONARY.getUrl());
        requestBuilder.headers(mRequestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ReturnDictionary>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On failure the fingerprint is left unchanged, which keeps the dictionary
                        // eligible for reload at the next sign-in.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ReturnDictionary> mResponseEntity, RequestCall requestCall) {
                        if (mResponseEntity != null && mResponseEntity.isOK()) {
                            ReturnDictionary rstData = mResponseEntity.getRstData();

                            TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
                            try {
                                // A null result removes the stored payload but still records the
                                // version below, so the same version is not requested again.
                                if (rstData != null) {
                                    tinyDB.putString(DICTIONARY_DATA, gson.toJson(rstData));
                                } else {
                                    tinyDB.remove(DICTIONARY_DATA);
                                }
                                // Written after the payload so the version only advances once the
                                // matching data has been handled.
                                tinyDB.putString(DICTIONARY_FINGERPRINT, dicVer);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 加载服务范围
     * 
     * @Title: loadServiceAreaList
     */
    private void loadServiceAreaList(final String areasVer) {
        RequestEntity<InitData> mRequestEntity = new RequestEntity<>();
        mRequestEntity.setAuthen(false);
        GetBuilder requestBuilder = OkHttpUtils.get().url(Contants.APIURL.GET_SERVICE_AREA_LIST.getUrl());
        requestBuilder.headers(mRequestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<List<ReturnServiceArea>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<ReturnServiceArea>> mResponseEntity,
                            RequestCall requestCall) {
                        if (mResponseEntity != null && mResponseEntity.isOK()) {
                            List<ReturnServiceArea> rstData = mResponseEntity.getRstData();
                            TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
                            try {
                                // Same rule as the dictionary: null data clears the payload, yet
                                // the version is still recorded and not fetched again.
                                if (rstData != null) {
                                    tinyDB.putString(SERVICE_AREAS_DATA, gson.toJson(rstData));
                                } else {
                                    tinyDB.remove(SERVICE_AREAS_DATA);
                                }
                                tinyDB.putString(SERVICE_AREAS_FINGERPRINT, areasVer);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    /**
     * 读取本地缓存的群发联系人列表
     *
     * @Title: initLocalCache
     * @return List<MessageGroupSendActivity.CardBean>
     */
    public List<MessageGroupSendActivity.CardBean> initLocalCache() {
        List<MessageGroupSendActivity.CardBean> list = new ArrayList<>();
        TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
        // The stored user name scopes the card list to one user; with no user there is nothing to
        // read and an empty list is returned.
        String phone = tinyDB.getString("userName");
        if(TextUtils.isEmpty(phone)){
            return list;
        }
        try {
            // Stored under the user name as the account and a fixed key, as one JSON array of
            // cards.
            String json = Preferences.getString(phone, "key_message_group_card_list");
            if (TextUtils.isEmpty(json)) {
                return list;
            }
            Type type = new TypeToken<List<MessageGroupSendActivity.CardBean>>() {}.getType();
            // Callers still check the result for null before using it.
            list = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            // Unreadable JSON is erased so later reads start from an empty list; the method then
            // returns the empty list it began with.
            Preferences.clearString(phone,"key_message_group_card_list");
        }
        return list;
    }

    /**
     * 将联系人列表添加到本地缓存
     */
    public void addMessageGroup2LocalCache(List<ContactData> contactDataList) {
        if(contactDataList==null){
            return;
        }
        List<String> list_userID = new ArrayList<>();
        List<String> list_fullName = new ArrayList<>();

        // The two lists are filled in step, so index i of the names matches index i of the IM ids.
        for (int i = 0; i < contactDataList.size(); i++) {
            list_userID.add(contactDataList.get(i).getIM_ID());
            list_fullName.add(contactDataList.get(i).getName());
        }
        MessageGroupSendActivity.CardBean cardBean = new MessageGroupSendActivity.CardBean();
        cardBean.getContactNames().addAll(list_fullName);
        cardBean.getContactIM_IDs().addAll(list_userID);
        List<MessageGroupSendActivity.CardBean> list = initLocalCache();
        if (list != null) {
            //超过50条时删除第一条
            if(list.size()>50){
                list.remove(0);
            }
            list.add(cardBean);
        } else {
            list = new ArrayList<>();
            list.add(cardBean);
        }
        // The whole list is rewritten, not just the new card.
        saveMessageGroup2LocalCache(list);
    }

    /**
     * 将对象保存到本地缓存
     *
     * @param cardBeen
     */
    public void saveMessageGroup2LocalCache(List<MessageGroupSendActivity.CardBean> cardBeen) {
        if(cardBeen==null){
            return;
        }
        TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
        String phone = tinyDB.getString("userName");
        // The old value is cleared before the new JSON is written under the same user and key.
        Preferences.clearString(phone,"key_message_group_card_list");
        String jsonStr = new Gson().toJson(cardBeen);
        Preferences.saveString(phone, "key_message_group_card_list", jsonStr);
    }

    /**
     * Index of the card that updateMessageGroup2LocalCache replaces; callers set it with
     * setUpdatePosition beforehand, and it starts at 0.
     */
    private int updatePosition = 0;

    public int getUpdatePosition() {
        return updatePosition;
    }

    public void setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;
    }

    /**
     * 用联系人列表替换本地缓存中 updatePosition 处的记录
     */
    public void updateMessageGroup2LocalCache(List<ContactData> contactDataList) {
        if(contactDataList==null){
            return ;
        }
        List<String> list_userID = new ArrayList<>();
        List<String> list_fullName = new ArrayList<>();

        for (int i = 0; i < contactDataList.size(); i++) {
            list_userID.add(contactDataList.get(i).getIM_ID());
            list_fullName.add(contactDataList.get(i).getName());
        }
        MessageGroupSendActivity.CardBean cardBean = new MessageGroupSendActivity.CardBean();
        cardBean.getContactNames().addAll(list_fullName);
        cardBean.getContactIM_IDs().addAll(list_userID);
        List<MessageGroupSendActivity.CardBean> list = initLocalCache();
        if (list != null) {
            // The index must lie in 0..size-1 of the stored list, otherwise List.set throws
            // IndexOutOfBoundsException; with an empty stored list any index throws.
            list.set(getUpdatePosition(),cardBean);
        } else {
            list = new ArrayList<>();
            list.add(cardBean);
        }
        saveMessageGroup2LocalCache(list);
    }

    /**
     * 根据不同应用应用场景分别缓存list
     * @param suffix 缓存list的后缀。
     * @return
     */
    public List<MedicalCard> initLocalCache(String suffix) {
        List<MedicalCard> list = new ArrayList<>();
        TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
        String phone = tinyDB.getString("userName");
        if(TextUtils.isEmpty(phone)){
            return list;
        }
        // The suffix gives each usage context its own list, e.g. user "u1" and suffix "reg" read
        // from account "u1-reg".
        phone =phone+"-"+suffix;
        try {
            String json = Preferences.getString(phone, "key_medical_card_list");
            if (TextUtils.isEmpty(json)) {
                return list;
            }
            Type type = new TypeToken<List<MedicalCard>>() {}.getType();
            list = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            Preferences.clearString(phone,"key_medical_card_list");
        }
        return list;
    }

    /**
     * @param patientName
     * @param cardNo
     * @param suffix     利用后缀区分不同应用上下文环境
     */
    public void addMedicalCard2LocalCache(String patientName,String cardNo, String suffix) {
        MedicalCard medicalCard = new MedicalCard();
        medicalCard.setCardNo(cardNo);
        medicalCard.setPatientName(patientName);
        List<MedicalCard> list = initLocalCache(suffix);
        if (list != null) {
            for (MedicalCard card:list
                 ) {
                // A card counts as already stored only when both patient name and card number
                // match; then the list is left untouched and nothing is saved.
                if(card.getPatientName().equals(patientName)&&card.getCardNo().equals(cardNo)){
                    //包含此卡也不保存了
                    return;
                }
            }
            //超过15条时删除第一条
            if(list.size()>15){
                list.remove(0);
            }
            list.add(medicalCard);
        } else {
            list = new ArrayList<>();
            list.add(medicalCard);
        }
        saveMedicalCard2LocalCache(list,suffix);
    }

    private void saveMedicalCard2LocalCache(List<MedicalCard> medicalCards,String suffix) {
        if(medicalCards==null){
            return;
        }
        TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
        String phone = tinyDB.getString("userName");
        // Builds the same "user-suffix" account as initLocalCache(suffix) so reads and writes
        // meet.
        phone =phone+"-"+suffix;
        Preferences.clearString(phone,"key_medical_card_list");
        String jsonStr = new Gson().toJson(medicalCards);
        Preferences.saveString(phone, "key_medical_card_list", jsonStr);
    }


    /**
     * 保存医院列表信息到本地缓存，为null时清除
     * @param hospitalListData
     */
    public void manageHospitalListData(ArrayList<HospitalLHJKBean> hospitalListData) {
        TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
        try {
            // Passing null clears the cached hospital list instead of storing it.
            if (hospitalListData != null) {
                tinyDB.putString(SERVICED_HOSPITAL_DATA, gson.toJson(hospitalListData));
            } else {
                tinyDB.remove(SERVICED_HOSPITAL_DATA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地缓存的医院列表
     */
    public ArrayList<HospitalLHJKBean> getHospitalListData() {
        TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
        ArrayList<HospitalLHJKBean> bean = null;
        try{
            String localData = tinyDB.getString(SERVICED_HOSPITAL_DATA);
            // Returns null when parsing throws; Gson also returns null for null or empty input, so
            // callers must handle a null result.
            bean = gson.fromJson(localData, new TypeToken<List<HospitalLHJKBean>>(){}.getType());
        }catch(Exception e){
            e.printStackTrace();
        }

        return bean;

    }

}
