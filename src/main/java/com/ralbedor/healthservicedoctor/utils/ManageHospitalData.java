/*
 * Resolves one hospital, found by exact org name, into a HospitalLHJKBean with coordinates and
 * passes it to a callback. Registering the callback starts the lookup. The local cache from
 * LocalCacheManager is searched first. The hospital list is fetched from the server, behind a
 * modal progress dialog, only when the cache is empty, lacks the name, or holds that entry with a
 * zero latitude or longitude. The fetched list is filtered, written back to the cache and searched
 * the same way, with null handed to the callback on a failed request, a missing name or zero
 * coordinates.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 获取开通门诊预约服务的医院数据
 */

public class ManageHospitalData {

    /**
     * Compared with getOrgName() using equals, so matching is exact and case-sensitive.
     */
    private String hospitalName;
    /**
     * Used only to build the ProgressDialog, so it must be a context that can host a dialog.
     */
    private Context mContext;
    private ProgressDialog progressDialog = null;
    private ManageHospitalDataInterface manageHospitalDataInterface;

    public ManageHospitalData(Context mContext, String hospitalName){
        this.mContext = mContext;
        this.hospitalName = hospitalName;
    }


    /**
     * 设置回调并查询医院数据
     */
    public void setManageHospitalDataInterface(ManageHospitalDataInterface manageHospitalDataInterface) {
        // The callback is stored before the search because a cache hit delivers the result
        // synchronously inside searchHospitalData, before this method returns.
        this.manageHospitalDataInterface = manageHospitalDataInterface;
        searchHospitalData();
    }

    /**
     * 查询 医院数据
     */
    private void searchHospitalData(){
        boolean isExist = false;
        ArrayList<HospitalLHJKBean> hospitalLHJKBeans = LocalCacheManager.getInstance().getHospitalListData();
        if (hospitalLHJKBeans != null && hospitalLHJKBeans.size() != 0){
            // After the loop this holds the matching entry when isExist is true; otherwise it is
            // just the last entry examined and is not used.
            HospitalLHJKBean hospitalLHJKBean = null;
            for (int i = 0;i < hospitalLHJKBeans.size();i++){
                hospitalLHJKBean = hospitalLHJKBeans.get(i);
                if (hospitalLHJKBean.getOrgName().equals(hospitalName)){
                    isExist = true;
                    break;
                }
            }
            if (!isExist){
                getHospitalList();
            }else{
                // A zero in either coordinate makes the cached entry unusable, so the list is
                // fetched again instead of returning it.
                if (hospitalLHJKBean.getLatitude() == 0 || hospitalLHJKBean.getLongitude() == 0){
                    getHospitalList();
                }else{
                    if (manageHospitalDataInterface != null){
                        manageHospitalDataInterface.getHospitalData(hospitalLHJKBean);
                    }
                }

            }
        }else{
            getHospitalList();
        }
    }

    /**
     * 获取医院列表
     */
    private void getHospitalList(){
        // The dialog is not cancelable, so the user stays blocked until onError or onResponse
        // dismisses it.
        showProgressDialog("加载中",null,null);
        String url = Contants.APIURL.GET_LHJK_LISTHOSPITALS.getUrl();
        RequestEntity<Object> requestEntity = new RequestEntity<>();

        GetBuilder builder = OkHttpUtils.get().url(url);
        builder.headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalLHJKBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                if (manageHospitalDataInterface != null){
                    manageHospitalDataInterface.getHospitalData(null);
                }
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<HospitalLHJKBean>> response, RequestCall requestCall) {
                dismissProgressDialog();
                // For a non-OK response nothing further happens after the dismiss, so the callback
                // is not called.
                if (response.isOK()){
                    processData(response.getRstData());
                }
            }
        });
    }

    /**
     * 处理数据
     */
    private void processData(ArrayList<HospitalLHJKBean> hospitalLHJKBeans){
        // A null or empty list returns without calling the callback and without touching the
        // cache.
        if (hospitalLHJKBeans == null || hospitalLHJKBeans.size() == 0){
            return;
        }
        boolean isExist = false;
        ArrayList<HospitalLHJKBean> hospitalLHJKBeanArrayList = new ArrayList<>();
        for (int i = 0;i < hospitalLHJKBeans.size();i++){
            // Only entries whose getIsReservation() equals the string "0" are kept; calling equals
            // on the literal also tolerates a null flag.
            if ("0".equals(hospitalLHJKBeans.get(i).getIsReservation())){
                hospitalLHJKBeanArrayList.add(hospitalLHJKBeans.get(i));
            }
        }
        if (hospitalLHJKBeanArrayList.size() == 0){
            return;
        }
        // The cache receives the filtered list, not the raw response, so later searchHospitalData
        // calls search only these entries.
        LocalCacheManager.getInstance().manageHospitalListData(hospitalLHJKBeanArrayList);
        HospitalLHJKBean hospitalLHJKBean = null;
        for (int i = 0;i < hospitalLHJKBeanArrayList.size();i++){
            hospitalLHJKBean = hospitalLHJKBeanArrayList.get(i);
            if (hospitalLHJKBean.getOrgName().equals(hospitalName)){
                isExist = true;
                break;
            }
        }
        if (!isExist){
            if (manageHospitalDataInterface != null){
                manageHospitalDataInterface.getHospitalData(null);
            }
        }else{
            // Unlike the cache path, a zero coordinate here yields null instead of another fetch,
            // so a hospital that the server returns without coordinates ends the lookup.
            if (hospitalLHJKBean.getLatitude() == 0 || hospitalLHJKBean.getLongitude() == 0){
                if (manageHospitalDataInterface != null){
                    manageHospitalDataInterface.getHospitalData(null);
                }
            }else{
                if (manageHospitalDataInterface != null){
                    manageHospitalDataInterface.getHospitalData(hospitalLHJKBean);
                }
            }
        }

    }

    /**
     * ProgressDialog
     * @param message
     * @param button
     * @param listener
     */
    protected void showProgressDialog(String message, String button, DialogInterface.OnClickListener listener) {
        // Each call creates a new dialog and replaces the field, so dismissProgressDialog reaches
        // only the most recent one.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setButton(button, listener);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // The null check and the reset to null make a second dismiss call do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 回调
     */
    public interface ManageHospitalDataInterface{
        /**
         * Receives the resolved hospital, or null when the request failed or no entry with
         * non-zero coordinates matched the name.
         */
        void getHospitalData(HospitalLHJKBean hospitalLHJKBean);
    }

}
