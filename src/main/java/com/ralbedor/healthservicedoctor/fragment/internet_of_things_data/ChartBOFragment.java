/*
 * One page of a blood-oxygen chart pager. It registers with HealthDataManager for blood-oxygen
 * data in onCreate, removes itself in onDestroy, and draws received readings through a
 * BloodOxygenLineChart wrapper. It hands its root view to the host BloodOxygenFragment's
 * CustomViewPager under its page index. Its two buttons send care-patient and load-more events
 * back out through HealthDataManager.
 */
package com.ralbedor.healthservicedoctor.fragment.internet_of_things_data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.HealthDataManager;
import com.ralbedor.healthservicedoctor.vo.healthdata.BOData;
import com.ralbedor.healthservicedoctor.widget.CustomViewPager;
import com.ralbedor.healthservicedoctor.widget.linechart.BloodOxygenLineChart;

import java.util.ArrayList;

public class ChartBOFragment extends Fragment implements HealthDataManager.BloodOxygenInfoCallback {
    /**
     * Page index read from the arguments; it stays 0 when there are none.
     */
    private int fragmentID = 0;
    private CustomViewPager vp;
    /**
     * Host set by newInstance and kept only in this field, not in the arguments, so a recreated
     * instance has null and onCreateView falls back to getParentFragment.
     */
    private Fragment mTarget;

    public void setCustomTargetFragment(Fragment target) {
        mTarget = target;
    }
    public Fragment getCustomTargetFragment() {
        return mTarget;
    }
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private BloodOxygenLineChart lineChart;
    private View rootView = null;
    @BindView(R.id.tv_legend1)
    TextView tv_legend1;
    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.tv_nodata)
    TextView tv_NoData;
    @BindView(R.id.tv_legend2)
    TextView tv_legend2;
    /**
     * The page index goes into the arguments, while the host is set directly on the instance.
     */
    public static ChartBOFragment newInstance(Fragment mTarget,int fragmentID) {
        ChartBOFragment fragment = new ChartBOFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM2, fragmentID);
        fragment.setArguments(args);
        fragment.setCustomTargetFragment(mTarget);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentID = getArguments().getInt(ARG_PARAM2);
        }
        HealthDataManager.getInstance().addBloodOxygenInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart_bo, container, false);
        ButterKnife.bind(this,rootView);
        lineChart = new BloodOxygenLineChart(mChart, getContext());
        tv_legend1.setText("血氧饱和度");
        tv_legend2.setVisibility(View.GONE);
        // Starts in the empty state until resBOInfo delivers data.
        showEmpty(true);
        Fragment targetFragment = getCustomTargetFragment();
        if (targetFragment == null) {
            targetFragment = getParentFragment();
        }
        if (targetFragment != null && targetFragment instanceof BloodOxygenFragment) {
            vp = ((BloodOxygenFragment) targetFragment).getDateViewPager();
        }
        // Registers this page's root view with the pager under its index.
        vp.setObjectForPosition(rootView, fragmentID);
        return rootView;
    }

    @OnClick({R.id.btn_care_patient,R.id.btn_look_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_care_patient:
                HealthDataManager.getInstance().notifycarePatient();
                break;
            case R.id.btn_look_more:
                HealthDataManager.getInstance().notifyLoadMoreData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeBloodOxygenInfoCallback(this);
        vp=null;
    }

    @Override
    public void resBOInfo(ArrayList<BOData> list_BODatas, String formatter) {
        // Only the page visible to the user applies a broadcast; hidden pages keep their current
        // content.
        if (!getUserVisibleHint()) return;

        // A null list means no data and shows the no-data text.
        if(list_BODatas==null){
            showEmpty(true);
        }else{
            showEmpty(false);
            lineChart.UpdateLineData(list_BODatas,formatter);
            // Registers the view again after the chart is filled, so the pager sees the updated
            // page.
            vp.setObjectForPosition(rootView,fragmentID);
        }
    }

    /**
     * true shows the no-data text and hides the chart and legend; false does the reverse.
     */
    private void showEmpty(boolean flag){
        if(flag){
            tv_NoData.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
            tv_legend1.setVisibility(View.GONE);
        }else{
            tv_NoData.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
            tv_legend1.setVisibility(View.VISIBLE);
        }
    }
}
