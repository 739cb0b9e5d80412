/*
 * Shows one date page of body-temperature data as a single line chart. The fragment registers for
 * temperature callbacks with the HealthDataManager singleton in onCreate. onCreateView wraps the
 * bound chart in a TemperatureLineChart, labels the first legend, hides the second and shows the
 * placeholder. resTPInfo redraws the chart from each non-null list while the page is visible. The
 * date pager comes from a TemperatureFragment host and gets the root view under the page id after
 * inflation and after each update. onDestroy drops the registration.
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
import com.ralbedor.healthservicedoctor.vo.healthdata.TPData;
import com.ralbedor.healthservicedoctor.widget.CustomViewPager;
import com.ralbedor.healthservicedoctor.widget.linechart.TemperatureLineChart;

import java.util.ArrayList;

public class ChartTPFragment extends Fragment implements HealthDataManager.TemperatureInfoCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";  //每个Fragment的id

    /**
     * Page index from ARG_PARAM2; it is 0 if no arguments were supplied, and keys the root view in
     * the pager.
     */
    private int fragmentID = 0;   //每个Fragment的id

    /**
     * Assigned from a TemperatureFragment host in onCreateView and cleared on destroy.
     */
    private CustomViewPager vp;
    /**
     * Wrapper over mChart that resTPInfo feeds each new list.
     */
    private  TemperatureLineChart lineChart;
    /**
     * Host set by newInstance; it is not preserved in the arguments Bundle.
     */
    private Fragment mTarget;
    /**
     * Held so that it can be passed to the pager again after redraws.
     */
    private View rootView = null;

    @BindView(R.id.tv_nodata)
    TextView tv_NoData;
    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.tv_legend1)
    TextView tv_legend1;
    @BindView(R.id.tv_legend2)
    TextView tv_legend2;

    public ChartTPFragment() {
        // Required empty public constructor
    }


    public void setCustomTargetFragment(Fragment fragment) {
        mTarget = fragment;
    }

    public Fragment getCustomTargetFragment() {
        return mTarget;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param fragment Parent fragment that provides the date view pager.
     * @param id       Id of this page.
     * @return A new instance of fragment ChartTPFragment.
     */
    public static ChartTPFragment newInstance(Fragment fragment, int id) {
        // Only the id is stored in arguments; the host goes into mTarget.
        ChartTPFragment mFragment = new ChartTPFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM2, id);
        mFragment.setArguments(args);
        mFragment.setCustomTargetFragment(fragment);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance or given them in
        // some other way.
        if (getArguments() != null) {
            fragmentID = getArguments().getInt(ARG_PARAM2);
        }
        // Paired with the remove in onDestroy.
        HealthDataManager.getInstance().addTemperatureInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chart_tp, container, false);
        // The view fields must be bound before the chart wrapper and the legends are used.
        ButterKnife.bind(this, rootView);
        lineChart = new TemperatureLineChart(mChart, getContext());
        // A single temperature series is drawn, so the second legend is hidden and is never shown
        // again by showEmpty.
        tv_legend1.setText("体温");
        tv_legend2.setVisibility(View.GONE);
        // No data is shown until resTPInfo delivers a non-null list.
        showEmpty(true);
        // Prefers the newInstance host and falls back to the parent fragment.
        Fragment mFragment = getCustomTargetFragment();
        if (mFragment == null) {
            mFragment = getParentFragment();
        }
        // Only a TemperatureFragment host provides the pager.
        if (mFragment != null && mFragment instanceof TemperatureFragment) {
            vp = ((TemperatureFragment) mFragment).getDateViewPager();
        }
        // Hands the root view to the pager at index fragmentID.
        vp.setObjectForPosition(rootView, fragmentID);
        return rootView;
    }

    /**
     * Shared by both buttons; the view id picks which manager notification to send.
     */
    @OnClick({R.id.btn_care_patient, R.id.btn_look_more})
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
        // Stops the manager from calling back into this fragment after it has been destroyed.
        HealthDataManager.getInstance().removeTemperatureInfoCallback(this);
        vp = null;
    }

    @Override
    public void resTPInfo(ArrayList<TPData> list, String type) {
        // Updates that arrive while the page is hidden are dropped, not deferred.
        if (!getUserVisibleHint())  //页面不可见时不刷新
        {
            return;
        }
        // Null means no data and shows the placeholder; an empty list still reaches the chart
        // wrapper.
        if (null == list) {
            showEmpty(true);
            return;
        }
        showEmpty(false);
        //刷新页面
        lineChart.UpdateLineData(list, type);
        // Gives the refreshed view to the pager again under the same index.
        vp.setObjectForPosition(rootView, fragmentID);
    }

    //显示无数据/有数据的界面
    private void showEmpty(boolean status) {
        //data为空的时候显示空页面
        if (status) {
            // True hides the chart and the first legend behind the no-data text; false reverses
            // this, and the second legend is left hidden.
            tv_NoData.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
            tv_legend1.setVisibility(View.GONE);
        } else {
            tv_NoData.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
            tv_legend1.setVisibility(View.VISIBLE);
        }
    }


}
