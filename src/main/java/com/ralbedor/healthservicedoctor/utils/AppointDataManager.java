/*
 * Process-wide message hub between the appointment screens. It holds three listener lists, one for
 * each message kind: show the rules, request doctors for a date, and deliver the doctor list. Each
 * notify call runs every registered listener of that kind, synchronously, on the caller's thread,
 * in registration order.
 */
package com.ralbedor.healthservicedoctor.utils;

import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ScheduleLHJKDoctor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 预约各界面之间的消息：显示预约规则、请求医生列表、分发医生列表。
 * 每种消息发给所有登记的监听者；监听者可在回调中注销自己。
 */
public class AppointDataManager {
    /**
     * Created eagerly, so getInstance always returns this one object.
     */
    private static final AppointDataManager instance = new AppointDataManager();

    /**
     * Copy-on-write lists let a callback remove itself during a notify without
     * ConcurrentModificationException. A callback removed mid-loop still receives the message in
     * progress, because iteration runs over a snapshot.
     */
    private final List<ShowAppointRuleCallback> showAppointRuleCallbacks = new CopyOnWriteArrayList<>();
    private final List<GetDoctorsCallback> getDoctorsCallbacks = new CopyOnWriteArrayList<>();
    private final List<ProcessDoctorsCallback> processDoctorsCallbacks = new CopyOnWriteArrayList<>();

    private AppointDataManager() {
    }

    public static AppointDataManager getInstance() {
        return instance;
    }

    public void addShowAppointRuleCallback(ShowAppointRuleCallback callback) {
        // The contains check, which uses equals, keeps a listener from being registered twice and
        // so from being called twice.
        if (!showAppointRuleCallbacks.contains(callback)) {
            showAppointRuleCallbacks.add(callback);
        }
    }

    public void removeShowAppointRuleCallback(ShowAppointRuleCallback callback) {
        showAppointRuleCallbacks.remove(callback);
    }

    public void notifyShowAppointRule() {
        for (ShowAppointRuleCallback callback : showAppointRuleCallbacks) {
            callback.showAppointRule();
        }
    }

    public void addGetDoctorsCallback(GetDoctorsCallback callback) {
        if (!getDoctorsCallbacks.contains(callback)) {
            getDoctorsCallbacks.add(callback);
        }
    }

    public void removeGetDoctorsCallback(GetDoctorsCallback callback) {
        getDoctorsCallbacks.remove(callback);
    }

    /**
     * @param startTime yyyyMMdd，只查这一天；null 查整个可预约时段
     */
    public void notifyGetDoctors(String startTime) {
        for (GetDoctorsCallback callback : getDoctorsCallbacks) {
            // Each listener gets the same startTime, null included.
            callback.callGetDoctors(startTime);
        }
    }

    public void addProcessDoctorsCallback(ProcessDoctorsCallback callback) {
        if (!processDoctorsCallbacks.contains(callback)) {
            processDoctorsCallbacks.add(callback);
        }
    }

    public void removeProcessDoctorsCallback(ProcessDoctorsCallback callback) {
        processDoctorsCallbacks.remove(callback);
    }

    /**
     * @param doctors 查询结果；失败时为 null
     */
    public void notifyProcessDoctors(List<ScheduleLHJKDoctor> doctors) {
        for (ProcessDoctorsCallback callback : processDoctorsCallbacks) {
            // Each listener receives the same list instance, or null on failure, so a listener
            // that changes the list affects the others.
            callback.processDoctors(doctors);
        }
    }

    public interface ShowAppointRuleCallback {
        void showAppointRule();
    }

    public interface GetDoctorsCallback {
        void callGetDoctors(String startTime);
    }

    public interface ProcessDoctorsCallback {
        void processDoctors(List<ScheduleLHJKDoctor> doctors);
    }
}
