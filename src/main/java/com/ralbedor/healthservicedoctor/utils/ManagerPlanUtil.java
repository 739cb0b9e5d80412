/*
 * Process-wide broadcaster that lets any code ask the registered listeners to reload their
 * management plan. Listeners are added to and removed from the eagerly created singleton, and
 * notifycallGetManagePlan calls each one in registration order on the caller's thread. Nothing is
 * fetched here.
 */
package com.ralbedor.healthservicedoctor.utils;

import java.util.ArrayList;
import java.util.List;

public class ManagerPlanUtil {
    private static final String TAG = ManagerPlanUtil.class.getSimpleName();
    private static ManagerPlanUtil instance = new ManagerPlanUtil();
    // 回调接口
    private List<GetManagePlanCallBack> getManagePlanCallBackList = null;

    private ManagerPlanUtil() {
    }

    /**
     * 获取唯一instance
     */
    public static ManagerPlanUtil getInstance() {
        return instance;
    }

    public void notifycallGetManagePlan(){
        if (null != getManagePlanCallBackList) {
            // Callbacks must not add or remove listeners while this loop runs, since the for-each
            // iterator over the ArrayList would throw ConcurrentModificationException.
            for(GetManagePlanCallBack getManagePlanCallBack : getManagePlanCallBackList){
                getManagePlanCallBack.callGetManagePlan();
            }
        }
    }

    /**
     * 增加回调
     * @param getManagePlanCallBack
     */
    public void addGetManagePlanCallBack(GetManagePlanCallBack getManagePlanCallBack) {
        if (null == getManagePlanCallBackList) {
            getManagePlanCallBackList = new ArrayList<>();
        }
        // Duplicates are not checked, so a callback registered twice runs twice per notification.
        getManagePlanCallBackList.add(getManagePlanCallBack);
    }

    /**
     * 去除回调
     * @param getManagePlanCallBack
     */
    public boolean removeGetManagePlanCallBack(GetManagePlanCallBack getManagePlanCallBack) {
        if (getManagePlanCallBackList != null){
            // List.remove drops only the first equal entry and reports whether one was found.
            return getManagePlanCallBackList.remove(getManagePlanCallBack);
        }
        return false;
    }

    /**
     * 获取管理计划回调
     */
    public interface GetManagePlanCallBack {
        void callGetManagePlan();
    }
}
