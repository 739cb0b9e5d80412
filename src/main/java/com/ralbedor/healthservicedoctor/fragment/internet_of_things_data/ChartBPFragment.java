/*
 * Shows a blood-pressure line chart, with systolic and diastolic legends, as one page of a date
 * view pager. newInstance stores the page index in the arguments and keeps the owning fragment in
 * a field. onCreate reads the index and registers with the HealthDataManager singleton, and
 * onDestroy unregisters. onCreateView binds the views, starts in the empty state and finds the
 * CustomViewPager through the owner or parent BloodPressureFragment. Each resBPInfo callback then
 * either shows the empty state or redraws the chart and hands the root view back to the pager.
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
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
import com.ralbedor.healthservicedoctor.widget.CustomViewPager;
import com.ralbedor.healthservicedoctor.widget.linechart.BloodPressureLineChart;

import java.util.ArrayList;

public class ChartBPFragment extends Fragment implements HealthDataManager.BloodPressureInfoCallback {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Owner fragment set by newInstance. It lives only in this field, not in the arguments, so
     * after the system recreates the fragment it is null and onCreateView falls back to
     * getParentFragment().
     */
    private Fragment mTarget;
    /**
     * Page position in the pager. It stays 0 when no arguments were set.
     */
    private int fragmentID = 0;
    private View rootView = null;
    @BindView(R.id.chart)
    LineChart mChart;
    /**
     * Wraps mChart and draws BPData lists into it. It is created in onCreateView after binding,
     * because it needs the bound mChart.
     */
    private BloodPressureLineChart lineChart;
    @BindView(R.id.tv_nodata)
    TextView tv_NoData;
    @BindView(R.id.tv_legend1)
    TextView tv_legend1;
    @BindView(R.id.tv_legend2)
    TextView tv_legend2;


    public ChartBPFragment() {

    }
    public void setCustomTargetFragment(Fragment fragment)
    {
        mTarget = fragment;
    }
    public Fragment getCustomTargetFragment(){return mTarget;}

    /**
     * Example: newInstance(owner, 2) puts 2 under ARG_PARAM2, and onCreate reads it back into
     * fragmentID.
     */
    public static ChartBPFragment newInstance(Fragment fragment, int fragmentID) {
        ChartBPFragment fragment1 = new ChartBPFragment();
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
        // This registration is paired with the removal in onDestroy, so the fragment receives
        // blood-pressure results for its whole created lifetime.
        HealthDataManager.getInstance().addBloodPressureInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart_bp, container, false);
        ButterKnife.bind(this,rootView);
        lineChart = new BloodPressureLineChart(mChart,getContext());
        // The two legends name systolic and diastolic pressure.
        tv_legend1.setText("收缩压");
        tv_legend2.setText("舒张压");
        // The view starts hidden behind the no-data text until a non-null result arrives.
        showEmpty(true);
        // The owner passed to newInstance takes precedence; the parent fragment is used only when
        // no owner was set. vp is assigned only when that fragment is a BloodPressureFragment.
        Fragment mFragment = getCustomTargetFragment();
        if (mFragment == null) mFragment = getParentFragment();
        if(mFragment!=null && mFragment instanceof BloodPressureFragment)
        {
            vp = ((BloodPressureFragment)mFragment).getDateViewPager();
        }
        // Hands the pager this page's root view for position fragmentID.
        vp.setObjectForPosition(rootView,fragmentID);
        return rootView;
    }

    /**
     * Both buttons forward to the HealthDataManager singleton. Any other id falls through the
     * switch and does nothing.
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
     * Date pager found in onCreateView and cleared in onDestroy.
     */
    private CustomViewPager vp;

    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeBloodPressureInfoCallback(this);
        vp = null;
    }

    @Override
    public void resBPInfo(ArrayList<BPData> BPData, String date) {
        // Only the page marked visible to the user redraws; hidden pages keep their previous
        // content.
        if(!getUserVisibleHint()) return;
        // A null list shows the no-data text. An empty but non-null list still goes to the chart.
        if(BPData==null)
        {
            showEmpty(true);
            return;
        }
        // Visibility is switched first. Then the chart data is replaced with the new list and
        // date, and the root view is handed to the pager again for this position.
        showEmpty(false);
        lineChart.UpdateLineData(BPData,date); //刷新数据
        vp.setObjectForPosition(rootView,fragmentID);
    }

    /**
     * Shows either the no-data text or the chart with both legends. true shows only the text;
     * false shows the chart and both legends.
     */
    private void showEmpty(boolean isEmpty)
    {
        if(isEmpty)
        {
            tv_NoData.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
            tv_legend1.setVisibility(View.GONE);
            tv_legend2.setVisibility(View.GONE);
        }else
        {
            tv_NoData.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
            tv_legend1.setVisibility(View.VISIBLE);
            tv_legend2.setVisibility(View.VISIBLE);
        }
    }

}
