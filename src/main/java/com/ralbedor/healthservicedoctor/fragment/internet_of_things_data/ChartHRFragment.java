/*
 * Shows a heart-rate line chart, with one legend, as one page of a date view pager. newInstance
 * stores the page index in the arguments and keeps the owner fragment in a field. onCreate reads
 * the index and registers a heart-rate callback with the HealthDataManager singleton, and
 * onDestroy removes it. onCreateView binds the fragment_chart_hr layout, starts empty and takes
 * the CustomViewPager from the owner or parent HeartRateFragment. Each resHRInfo result either
 * shows the no-data text or redraws the chart and re-registers the root view with the pager.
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
import com.ralbedor.healthservicedoctor.vo.healthdata.HRData;
import com.ralbedor.healthservicedoctor.widget.CustomViewPager;
import com.ralbedor.healthservicedoctor.widget.linechart.HeartRateLineChart;

import java.util.ArrayList;

public class ChartHRFragment extends Fragment implements HealthDataManager.HeartRateInfoCallback {

    private static final String ARG_PARAM2 = "param2";



    /**
     * Owner from newInstance, held only in this field; it is null after the system recreates the
     * fragment, and onCreateView then falls back to getParentFragment().
     */
    private Fragment mTarget;

    /**
     * Page position from ARG_PARAM2, defaulting to 0 without arguments.
     */
    private int fragmentID = 0;
    private View rootView = null;
    @BindView(R.id.chart)
    LineChart mChart;
    /**
     * Built after binding in onCreateView because it wraps the bound mChart. It draws HRData
     * lists.
     */
    private HeartRateLineChart lineChart;
    @BindView(R.id.tv_legend1)
    TextView tv_legend1;
    @BindView(R.id.tv_legend2)
    TextView tv_legend2;
    @BindView(R.id.tv_nodata)
    TextView tv_NoData;
    public ChartHRFragment() {
        // Required empty public constructor
    }

    public void setCustomTargetFragment(Fragment fragment)
    {
        mTarget = fragment;
    }
    public Fragment getCustomTargetFragment(){return mTarget;}

    /**
     * Example: newInstance(owner, 3) stores 3 under ARG_PARAM2, and onCreate restores it into
     * fragmentID.
     */
    public static ChartHRFragment newInstance(Fragment fragment, int fragmentID) {
        ChartHRFragment fragment1 = new ChartHRFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM2, fragmentID);
        fragment1.setArguments(args);
        fragment1.setCustomTargetFragment(fragment);
        return fragment1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentID = getArguments().getInt(ARG_PARAM2);
        }
        // Paired with removeHeartRateInfoCallback in onDestroy.
        HealthDataManager.getInstance().addHeartRateInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart_hr, container, false);
        ButterKnife.bind(this,rootView);
        lineChart = new HeartRateLineChart(mChart,getContext());
        // The legend reads heart rate. The second legend is hidden here and never shown again,
        // because showEmpty changes only the first.
        tv_legend1.setText("心率");
        tv_legend2.setVisibility(View.GONE);
        showEmpty(true);
        // An owner passed to newInstance is used before the parent. vp is taken only from a
        // HeartRateFragment.
        Fragment mFragment = getCustomTargetFragment();
        if (mFragment == null) mFragment = getParentFragment();
        if(mFragment!=null && mFragment instanceof HeartRateFragment)
        {
            vp = ((HeartRateFragment) mFragment).getDateViewPager();
        }
        // Gives the pager this page's root view at position fragmentID.
        vp.setObjectForPosition(rootView,fragmentID);
        return rootView;
    }

    /**
     * Both buttons forward to the HealthDataManager singleton. Any other id is ignored.
     */
    @OnClick({R.id.btn_care_patient, R.id.btn_look_more})
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_care_patient:
                HealthDataManager.getInstance().notifycarePatient();
                break;
            case R.id.btn_look_more:
                HealthDataManager.getInstance().notifyLoadMoreData();
                break;
        }
    }

    /**
     * Set in onCreateView from the owner fragment and cleared in onDestroy.
     */
    private CustomViewPager vp;

    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeHeartRateInfoCallback(this);
        vp = null;
    }

    @Override
    public void resHRInfo(ArrayList<HRData> HRData, String date) {
        // Pages not marked visible to the user ignore the result and keep their previous chart.
        if(!getUserVisibleHint()) return;
        // Only null means no data. An empty list still goes through the chart update.
        if(HRData==null)
        {
            showEmpty(true);
            return;
        }
        // The chart is shown, then refreshed with the new list and date, and then the root view is
        // passed to the pager again.
        showEmpty(false);
        lineChart.UpdateLineData(HRData,date); //刷新数据
        vp.setObjectForPosition(rootView,fragmentID);
    }
    /**
     * Switches between the no-data text and the chart plus first legend.
     */
    private void showEmpty(boolean isEmpty)
    {
        if(isEmpty)
        {
            tv_NoData.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
            tv_legend1.setVisibility(View.GONE);
        }else
        {
            tv_NoData.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
            tv_legend1.setVisibility(View.VISIBLE);
        }
    }
}
