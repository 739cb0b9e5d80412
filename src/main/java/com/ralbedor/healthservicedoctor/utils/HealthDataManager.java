/*
 * A process-wide hub that passes health readings and UI events from whoever produces them to every
 * listener registered for that kind. Each of the ten listener kinds follows the same pattern. Add
 * creates the list lazily, remove reports whether anything was removed, and notify calls each
 * listener in turn, synchronously and in registration order, doing nothing while the list is null.
 * All state lives in the single instance reached through getInstance, so listeners stay registered
 * until they are removed or until clearAllCallback drops every list at once.
 */
package com.ralbedor.healthservicedoctor.utils;

import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BOData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;
import com.ralbedor.healthservicedoctor.vo.healthdata.HRData;
import com.ralbedor.healthservicedoctor.vo.healthdata.NoiseData;
import com.ralbedor.healthservicedoctor.vo.healthdata.RRData;
import com.ralbedor.healthservicedoctor.vo.healthdata.TPData;

import java.util.ArrayList;

public class HealthDataManager {
    private static final String TAG = "HealthDataManager";

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance,
     * so every caller shares the same lists.
     */
    private static HealthDataManager instance = new HealthDataManager();
    private HealthDataManager() {}
    public static HealthDataManager getInstance() {
        return instance;
    }


    /**
     * Each list stays null until its first add and goes back to null in clearAllCallback, which is
     * why every notify and remove checks for null first. The lists hold listeners strongly, so the
     * singleton keeps a registered listener reachable until it is removed.
     */
    private ArrayList<ChangeFamilyMemberCallback> changeFamilyMemberCallbackList = null;
    private ArrayList<BloodPressureInfoCallback> bloodPressureInfoCallbackList = null;
    private ArrayList<BloodSugarInfoCallback> bloodSugarInfoCallbackList = null;
    private ArrayList<HeartRateInfoCallback> heartRateInfoCallbackList = null;
    private ArrayList<BloodOxygenInfoCallback> bloodOxygenInfoCallbackList = null;
    private ArrayList<RespiratoryRateInfoCallback> respiratoryRateInfoCallbackList = null;
    private ArrayList<TemperatureInfoCallback> temperatureInfoCallbackList = null;
    private ArrayList<HeartSpectrumInfoCallback> heartSpectrumInfoCallbackList = null;
    private ArrayList<LoadMoreDataCallback> loadMoreDataCallbackList = null;
    private ArrayList<CarePatientCallback> carePatientCallbackList = null;

    /**
     * Clears and then nulls each of the ten lists, and a later add starts a fresh list. Don't call
     * this from inside a listener while a notify is running: the for-each in notify still holds
     * the old list, and clearing it makes the next step throw ConcurrentModificationException.
     */
    public void clearAllCallback() {
        if (changeFamilyMemberCallbackList != null) {
            changeFamilyMemberCallbackList.clear();
            changeFamilyMemberCallbackList = null;
        }
        if (loadMoreDataCallbackList != null) {
            loadMoreDataCallbackList.clear();
            loadMoreDataCallbackList = null;
        }

        if (carePatientCallbackList != null) {
            carePatientCallbackList.clear();
            carePatientCallbackList = null;
        }

        if (bloodPressureInfoCallbackList != null) {
            bloodPressureInfoCallbackList.clear();
            bloodPressureInfoCallbackList = null;
        }

        if (bloodSugarInfoCallbackList != null) {
            bloodSugarInfoCallbackList.clear();
            bloodSugarInfoCallbackList = null;
        }

        if (heartRateInfoCallbackList != null) {
            heartRateInfoCallbackList.clear();
            heartRateInfoCallbackList = null;
        }

        if (bloodOxygenInfoCallbackList != null) {
            bloodOxygenInfoCallbackList.clear();
            bloodOxygenInfoCallbackList = null;
        }

        if (respiratoryRateInfoCallbackList != null) {
            respiratoryRateInfoCallbackList.clear();
            respiratoryRateInfoCallbackList = null;
        }

        if (temperatureInfoCallbackList != null) {
            temperatureInfoCallbackList.clear();
            temperatureInfoCallbackList = null;
        }

        if (heartSpectrumInfoCallbackList != null) {
            heartSpectrumInfoCallbackList.clear();
            heartSpectrumInfoCallbackList = null;
        }
    }


    /**
     * 更换显示成员回调
     */
    public interface ChangeFamilyMemberCallback {
        /**
         * Receives the ContactData given to notifyChangeFamilyMember unchanged, the same object
         * for every listener.
         */
        void resMemberInfo(ContactData contactData);
    }

    /**
     * 血压更多数据回调
     */
    public interface BloodPressureInfoCallback {
        /**
         * Both arguments are handed over exactly as passed to notifyBloodPressureInfo. All
         * listeners share one list instance, so a change one of them makes is seen by the ones
         * called after it.
         */
        void resBPInfo(final ArrayList<BPData> bpDataArrayList, String nextPage);
    }

    /**
     * 血糖更多数据回调
     */
    public interface BloodSugarInfoCallback {
        /**
         * Same contract as BloodPressureInfoCallback, fed by notifyBloodSugarInfo.
         */
        void resBSInfo(final ArrayList<BSData> bsDataArrayList, String nextPage);
    }


    /**
     * 心率更多数据回调
     */
    public interface HeartRateInfoCallback {
        void resHRInfo(final ArrayList<HRData> hrDataArrayList, String nextPage);
    }

    /**
     * 血氧更多数据回调
     */
    public interface BloodOxygenInfoCallback {
        void resBOInfo(final ArrayList<BOData> boDataArrayList, String nextPage);
    }

    /**
     * 呼吸率更多数据回调
     */
    public interface RespiratoryRateInfoCallback {
        void resRRInfo(final ArrayList<RRData> rrDataArrayList, String nextPage);
    }

    /**
     * 体温更多数据回调
     */
    public interface TemperatureInfoCallback {
        void resTPInfo(final ArrayList<TPData> tpDataArrayList, String nextPage);
    }


    /**
     * 心音更多数据回调
     */
    public interface HeartSpectrumInfoCallback {
        /**
         * Same contract as the other data callbacks, fed by notifyHeartSpectrumInfo with NoiseData
         * lists.
         */
        void resNoiseInfo(final ArrayList<NoiseData> noiseDataArrayList, String nextPage);
    }

    /**
     * 加载更多数据回调
     */
    public interface LoadMoreDataCallback {
        /**
         * Takes no data; it is only a signal fired by notifyLoadMoreData.
         */
        void callLoadMoreActivity();
    }

    /**
     * 关注患者回调
     */
    public interface CarePatientCallback {
        /**
         * Takes no data; it is only a signal fired by notifycarePatient.
         */
        void carePatient();
    }

    /**
     * A listener must not add or remove listeners of this kind from inside resMemberInfo, because
     * changing the list during the for-each can throw ConcurrentModificationException.
     */
    public void notifyChangeFamilyMember(ContactData contactData) {
        if (changeFamilyMemberCallbackList != null) {
            for (ChangeFamilyMemberCallback changeFamilyMemberCallback : changeFamilyMemberCallbackList) {
                changeFamilyMemberCallback.resMemberInfo(contactData);
            }
        }
    }

    /**
     * Duplicates are not checked, so adding the same listener twice makes it run twice per notify.
     * A null would be stored as is, and notify would then throw NullPointerException, so callers
     * must pass non-null.
     */
    public void addChangeFamilyMemberCallback(ChangeFamilyMemberCallback changeFamilyMemberCallback) {
        if (changeFamilyMemberCallbackList == null) {
            changeFamilyMemberCallbackList = new ArrayList<>();
        }
        changeFamilyMemberCallbackList.add(changeFamilyMemberCallback);
    }

    /**
     * Removes only the first equal entry, so a listener added twice needs two calls. Returns false
     * when the list was never created or was cleared, or when the listener is not in it.
     */
    public boolean removeChangeFamilyMemberCallback(ChangeFamilyMemberCallback changeFamilyMemberCallback) {
        if (changeFamilyMemberCallbackList != null) {
            return changeFamilyMemberCallbackList.remove(changeFamilyMemberCallback);
        }
        return false;
    }



    /**
     * The same list and nextPage reach every listener; nothing is copied or filtered here.
     */
    public void notifyBloodPressureInfo(final ArrayList<BPData> bpDataArray, String nextPage) {
        if (bloodPressureInfoCallbackList != null) {
            for (BloodPressureInfoCallback bloodPressureInfoCallback : bloodPressureInfoCallbackList) {
                bloodPressureInfoCallback.resBPInfo(bpDataArray, nextPage);
            }
        }
    }

    /**
     * The list is created on demand, so the first add after clearAllCallback also works.
     */
    public void addBloodPressureInfoCallback(BloodPressureInfoCallback bloodPressureInfoCallback) {
        if (bloodPressureInfoCallbackList == null) {
            bloodPressureInfoCallbackList = new ArrayList<>();
        }
        bloodPressureInfoCallbackList.add(bloodPressureInfoCallback);
    }

    /**
     * Returns true only if the listener was found and taken out.
     */
    public boolean removeBloodPressureInfoCallback(BloodPressureInfoCallback bloodPressureInfoCallback) {
        if (bloodPressureInfoCallbackList != null) {
            return bloodPressureInfoCallbackList.remove(bloodPressureInfoCallback);
        }
        return false;
    }



    /**
     * Works like notifyBloodPressureInfo; a null list argument is passed through as is, so
     * listeners must handle it themselves.
     */
    public void notifyBloodSugarInfo(final ArrayList<BSData> bsDataArray, String nextPage) {
        if (bloodSugarInfoCallbackList != null) {
            for (BloodSugarInfoCallback bloodSugarInfoCallback : bloodSugarInfoCallbackList) {
                bloodSugarInfoCallback.resBSInfo(bsDataArray, nextPage);
            }
        }
    }

    public void addBloodSugarInfoCallback(BloodSugarInfoCallback bloodSugarInfoCallback) {
        if (bloodSugarInfoCallbackList == null) {
            bloodSugarInfoCallbackList = new ArrayList<>();
        }
        bloodSugarInfoCallbackList.add(bloodSugarInfoCallback);
    }

    /**
     * Returns false both when nothing of this kind was ever added and when the listener is not
     * present.
     */
    public boolean removeBloodSugarInfoCallback(BloodSugarInfoCallback bloodSugarInfoCallback) {
        if (bloodSugarInfoCallbackList != null) {
            return bloodSugarInfoCallbackList.remove(bloodSugarInfoCallback);
        }
        return false;
    }



    /**
     * Listeners run on the caller's thread one after another, so a slow listener delays every
     * later one.
     */
    public void notifyHeartRateInfo(final ArrayList<HRData> hrDataArray, String nextPage) {
        if (heartRateInfoCallbackList != null) {
            for (HeartRateInfoCallback heartRateInfoCallback : heartRateInfoCallbackList) {
                heartRateInfoCallback.resHRInfo(hrDataArray, nextPage);
            }
        }
    }

    /**
     * Order matters: add A then B, and notifyHeartRateInfo calls A then B. Remove A and add it
     * again, and the order becomes B then A, since add always appends.
     */
    public void addHeartRateInfoCallback(HeartRateInfoCallback heartRateInfoCallback) {
        if (heartRateInfoCallbackList == null) {
            heartRateInfoCallbackList = new ArrayList<>();
        }
        heartRateInfoCallbackList.add(heartRateInfoCallback);
    }

    public boolean removeHeartRateInfoCallback(HeartRateInfoCallback heartRateInfoCallback) {
        if (heartRateInfoCallbackList != null) {
            return heartRateInfoCallbackList.remove(heartRateInfoCallback);
        }
        return false;
    }



    /**
     * If a listener throws, the loop stops, and the listeners after it are not called for this
     * notification.
     */
    public void notifyBloodOxygenInfo(final ArrayList<BOData> boDataArray, String nextPage) {
        if (bloodOxygenInfoCallbackList != null) {
            for (BloodOxygenInfoCallback bloodOxygenInfoCallback : bloodOxygenInfoCallbackList) {
                bloodOxygenInfoCallback.resBOInfo(boDataArray, nextPage);
            }
        }
    }

    /**
     * The list is created on demand, so registering right after clearAllCallback works.
     */
    public void addBloodOxygenInfoCallback(BloodOxygenInfoCallback bloodOxygenInfoCallback) {
        if (bloodOxygenInfoCallbackList == null) {
            bloodOxygenInfoCallbackList = new ArrayList<>();
        }
        bloodOxygenInfoCallbackList.add(bloodOxygenInfoCallback);
    }

    /**
     * ArrayList.remove matches by equals, which for listeners without their own equals means the
     * same object.
     */
    public boolean removeBloodOxygenInfoCallback(BloodOxygenInfoCallback bloodOxygenInfoCallback) {
        if (bloodOxygenInfoCallbackList != null) {
            return bloodOxygenInfoCallbackList.remove(bloodOxygenInfoCallback);
        }
        return false;
    }



    /**
     * nextPage is forwarded untouched; this class never reads it.
     */
    public void notifyRespiratoryRateInfo(final ArrayList<RRData> rrDataArray, String nextPage) {
        if (respiratoryRateInfoCallbackList != null) {
            for (RespiratoryRateInfoCallback respiratoryRateInfoCallback : respiratoryRateInfoCallbackList) {
                respiratoryRateInfoCallback.resRRInfo(rrDataArray, nextPage);
            }
        }
    }

    /**
     * Each call adds one more entry, even for a listener already present.
     */
    public void addRespiratoryRateInfoCallback(RespiratoryRateInfoCallback respiratoryRateInfoCallback) {
        if (respiratoryRateInfoCallbackList == null) {
            respiratoryRateInfoCallbackList = new ArrayList<>();
        }
        respiratoryRateInfoCallbackList.add(respiratoryRateInfoCallback);
    }

    public boolean removeRespiratoryRateInfoCallback(RespiratoryRateInfoCallback respiratoryRateInfoCallback) {
        if (respiratoryRateInfoCallbackList != null) {
            return respiratoryRateInfoCallbackList.remove(respiratoryRateInfoCallback);
        }
        return false;
    }



    /**
     * The list is iterated live, so listeners must not add or remove temperature listeners while
     * they are being called.
     */
    public void notifyTemperatureInfo(final ArrayList<TPData> tpDataArray, String nextPage) {
        if (temperatureInfoCallbackList != null) {
            for (TemperatureInfoCallback temperatureInfoCallback : temperatureInfoCallbackList) {
                temperatureInfoCallback.resTPInfo(tpDataArray, nextPage);
            }
        }
    }

    public void addTemperatureInfoCallback(TemperatureInfoCallback temperatureInfoCallback) {
        if (temperatureInfoCallbackList == null) {
            temperatureInfoCallbackList = new ArrayList<>();
        }
        temperatureInfoCallbackList.add(temperatureInfoCallback);
    }

    /**
     * Returns the result of ArrayList.remove, which is true only when an entry was taken out.
     */
    public boolean removeTemperatureInfoCallback(TemperatureInfoCallback temperatureInfoCallback) {
        if (temperatureInfoCallbackList != null) {
            return temperatureInfoCallbackList.remove(temperatureInfoCallback);
        }
        return false;
    }



    /**
     * Delivers NoiseData lists to each HeartSpectrumInfoCallback through resNoiseInfo.
     */
    public void notifyHeartSpectrumInfo(final ArrayList<NoiseData> noiseDataArray, String nextPage) {
        if (heartSpectrumInfoCallbackList != null) {
            for (HeartSpectrumInfoCallback heartSpectrumInfoCallback : heartSpectrumInfoCallbackList) {
                heartSpectrumInfoCallback.resNoiseInfo(noiseDataArray, nextPage);
            }
        }
    }

    /**
     * Starts the list on first use.
     */
    public void addHeartSpectrumInfoCallback(HeartSpectrumInfoCallback heartSpectrumInfoCallback) {
        if (heartSpectrumInfoCallbackList == null) {
            heartSpectrumInfoCallbackList = new ArrayList<>();
        }
        heartSpectrumInfoCallbackList.add(heartSpectrumInfoCallback);
    }

    public boolean removeHeartSpectrumInfoCallback(HeartSpectrumInfoCallback heartSpectrumInfoCallback) {
        if (heartSpectrumInfoCallbackList != null) {
            return heartSpectrumInfoCallbackList.remove(heartSpectrumInfoCallback);
        }
        return false;
    }


    /**
     * Carries no data; each LoadMoreDataCallback only gets callLoadMoreActivity.
     */
    public void notifyLoadMoreData() {
        if (loadMoreDataCallbackList != null) {
            for (LoadMoreDataCallback loadMoreDataCallback : loadMoreDataCallbackList) {
                loadMoreDataCallback.callLoadMoreActivity();
            }
        }
    }

    /**
     * Same lazy creation as the other add methods.
     */
    public void addLoadMoreDataCallback(LoadMoreDataCallback loadMoreDataCallback) {
        if (loadMoreDataCallbackList == null) {
            loadMoreDataCallbackList = new ArrayList<>();
        }
        loadMoreDataCallbackList.add(loadMoreDataCallback);
    }

    public boolean removeLoadMoreDataCallback(LoadMoreDataCallback loadMoreDataCallback) {
        if (loadMoreDataCallbackList != null) {
            return loadMoreDataCallbackList.remove(loadMoreDataCallback);
        }
        return false;
    }



    /**
     * Fires carePatient on every registered CarePatientCallback; nothing happens if none is
     * registered or after clearAllCallback.
     */
    public void notifycarePatient() {
        if (carePatientCallbackList != null) {
            for (CarePatientCallback carePatientCallback : carePatientCallbackList) {
                carePatientCallback.carePatient();
            }
        }
    }

    /**
     * A listener registered here stays until it is removed or cleared, because the singleton holds
     * it.
     */
    public void addCarePatientCallback(CarePatientCallback carePatientCallback) {
        if (carePatientCallbackList == null) {
            carePatientCallbackList = new ArrayList<>();
        }
        carePatientCallbackList.add(carePatientCallback);
    }

    /**
     * Returns false when the list is null, for example after clearAllCallback.
     */
    public boolean removeCarePatientCallback(CarePatientCallback carePatientCallback) {
        if (carePatientCallbackList != null) {
            return carePatientCallbackList.remove(carePatientCallback);
        }
        return false;
    }
}
