/*
 * Shows the doctor's sign-up requests that are waiting for review as a vertical list. The doctor
 * user id is read from the arguments in onCreate, and the list view and adapter are built in
 * onCreateView. Half a second after the fragment becomes visible to the user, the list is fetched
 * from the server, and each response replaces the contents of the shared datasList that was handed
 * to the adapter. Tapping an item's view-details action opens the signing screen for that item.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.FamilyDoctorSigningActivity;
import com.ralbedor.healthservicedoctor.adapter.ContractToBeAuditedAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.RequestCitizenSigninfoBean;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 待审核
 */
public class ContractToBeAuditedFragment extends BaseFragment {
    /**
     * Key shared by newInstance and onCreate; both must use the same string or the id is lost.
     */
    private static final String ARG_DOCUSERID = "docUserId";
    ContractToBeAuditedAdapter auditedAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private String docUserId = "";
    /**
     * The adapter receives this same list instance, so the request callback clears and refills it
     * in place instead of assigning a new list.
     */
    private ArrayList<RequestCitizenSigninfoBean> datasList = new ArrayList<>();

    /**
     * Puts the id into the fragment arguments, which Android keeps when it recreates the fragment,
     * rather than passing it through a constructor.
     */
    public static ContractToBeAuditedFragment newInstance(String docUserId) {
        ContractToBeAuditedFragment fragment = new ContractToBeAuditedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DOCUSERID, docUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is absent, getString returns null and overwrites the empty-string
            // default.
            docUserId = getArguments().getString(ARG_DOCUSERID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_to_be_audited, container, false);
        ButterKnife.bind(this, view);
        initAdapter();
        return view;
    }

    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 6 dp gap, converted to pixels for the device, between rows in the gray color.
        recyclerview.addItemDecoration(new RecycleViewDivider(
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(getActivity(), 6), getResources().getColor(R.color.color_gray_eeeeee)));
        auditedAdapter = new ContractToBeAuditedAdapter(getActivity(), datasList);
        auditedAdapter.setiContractToBeAuditedInterface(new ContractToBeAuditedAdapter.IContractToBeAuditedInterface() {
            @Override
            public void tvViewDetailsClick(RequestCitizenSigninfoBean beanData) {
                //查看详情
                FamilyDoctorSigningActivity.start(getActivity(), beanData.getSignID(), beanData.getCitizenID(), -1L);
            }
        });
        recyclerview.setAdapter(auditedAdapter);
    }

    private void GET_LISTREQUESTSIGNINFO() {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        String url = Contants.APIURL.GET_LISTREQUESTSIGNINFO.getUrl(); //get
        OkHttpUtils
                .get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<RequestCitizenSigninfoBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<RequestCitizenSigninfoBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // A successful load replaces the whole list rather than appending, then
                        // refreshes the adapter; an empty result still clears the old rows and
                        // shows a toast.
                        if (response.isOK()) {
                            datasList.clear();
                            datasList.addAll(response.getRstData());
                            auditedAdapter.notifyDataSetChanged();
                            if (response.getRstData().size() == 0) {
                                ToastUtil.showLongToast("暂无待审核签约");
                            }
                        } else {
                            // On a non-OK response only the server's message is shown, and the
                            // previous rows stay.
                            String errorMsg = response.getErrorMsg();
                            ToastUtil.showLongToast(errorMsg);
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 可见时延迟加载列表
        if (isVisibleToUser) {
            // Every time the page becomes visible, a fresh load is scheduled 500 ms later on the
            // current thread's looper, so switching back to this page reloads the list.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GET_LISTREQUESTSIGNINFO();
                }
            }, 500);
        }
    }
}
