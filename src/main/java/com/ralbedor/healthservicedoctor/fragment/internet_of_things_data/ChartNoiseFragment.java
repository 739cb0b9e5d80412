/*
 * Shows one date page of noise data as three line charts. onCreate reads the page id and registers
 * the fragment with the HealthDataManager singleton for noise callbacks. onCreateView builds three
 * NoiseLineChart wrappers, numbered 0 to 2, over the bound chart views and starts on the no-data
 * placeholder. resNoiseInfo then hands the same list to all three wrappers. The CustomViewPager
 * comes from the host fragment and receives this page's root view under its id after inflation and
 * after each redraw. onDestroy removes the callback that onCreate added.
 */
package com.ralbedor.healthservicedoctor.fragment.internet_of_things_data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.HealthDataManager;
import com.ralbedor.healthservicedoctor.vo.healthdata.NoiseData;
import com.ralbedor.healthservicedoctor.widget.CustomViewPager;
import com.ralbedor.healthservicedoctor.widget.linechart.NoiseLineChart;

import java.util.ArrayList;

/**
 * 健康数据折线图Page Fragment--噪声
 */
public class ChartNoiseFragment extends Fragment implements HealthDataManager.HeartSpectrumInfoCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";  //每个Fragment的id

    /**
     * Page index read from ARG_PARAM2; it is the key under which the root view is given to the
     * pager, and stays 0 when no arguments were set.
     */
    private int fragmentID = 0;   //每个Fragment的id

    /**
     * Pager taken from a HeartSpectrumFragment host in onCreateView and dropped in onDestroy.
     */
    private CustomViewPager vp;
    /**
     * One wrapper per bound chart view; all three are refreshed from the same list in
     * resNoiseInfo.
     */
    private NoiseLineChart lineChart1, lineChart2, lineChart3;
    /**
     * Host fragment handed to newInstance; it is held only in this field, not in the arguments
     * Bundle.
     */
    private Fragment mTarget;
    /**
     * Kept so resNoiseInfo can give the same view to the pager again after a redraw.
     */
    private View rootView = null;

    @BindView(R.id.tv_nodata)
    TextView tv_NoData;
    @BindView(R.id.llty_chart)
    LinearLayout llty_chart;
    @BindView(R.id.chart_heart_rate)
    LineChart mChartHeartRate;
    @BindView(R.id.chart_valve)
    LineChart mChartValve;
    @BindView(R.id.chart_coronary_artery)
    LineChart mChartCoronaryArtery;

    public ChartNoiseFragment() {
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
     * @return A new instance of fragment ChartNoiseFragment.
     */
    public static ChartNoiseFragment newInstance(Fragment fragment, int id) {
        // The page id goes into the arguments Bundle, while the host fragment is stored through
        // setCustomTargetFragment.
        ChartNoiseFragment mFragment = new ChartNoiseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM2, id);
        mFragment.setArguments(args);
        mFragment.setCustomTargetFragment(fragment);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the bare constructor there are no arguments, so fragmentID keeps its default of 0.
        if (getArguments() != null) {
            fragmentID = getArguments().getInt(ARG_PARAM2);
        }
        // The registration lasts until onDestroy, so the fragment keeps receiving noise updates
        // while its view is rebuilt.
        HealthDataManager.getInstance().addHeartSpectrumInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chart_noise, container, false);
        // Binding must come before the wrappers and showEmpty, because the chart, container and
        // text fields are null until this call fills them.
        ButterKnife.bind(this, rootView);

        // The final argument, 0, 1 or 2, is the only thing that tells apart three wrappers that
        // are otherwise fed identical data.
        lineChart1 = new NoiseLineChart(mChartHeartRate, getContext(),0);
        lineChart2 = new NoiseLineChart(mChartValve, getContext(),1);
        lineChart3 = new NoiseLineChart(mChartCoronaryArtery, getContext(),2);
        // The placeholder stays visible until a non-null list arrives.
        showEmpty(true);
        // A host set through newInstance takes priority, and getParentFragment is used only when
        // none was given.
        Fragment mFragment = getCustomTargetFragment();
        if (mFragment == null) {
            mFragment = getParentFragment();
        }
        // The pager is read only from a HeartSpectrumFragment host.
        if (mFragment != null && mFragment instanceof HeartSpectrumFragment) {
            vp = ((HeartSpectrumFragment) mFragment).getDateViewPager();
        }
        // Registers this page's view with the pager at index fragmentID.
        vp.setObjectForPosition(rootView, fragmentID);
        return rootView;
    }

    /**
     * One handler serves both buttons by switching on the view id. Neither branch changes this
     * fragment; each only calls a notify method on the manager.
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
        // Undoes the registration made in onCreate, so the singleton stops holding this fragment.
        HealthDataManager.getInstance().removeHeartSpectrumInfoCallback(this);
        vp = null;
    }

    @Override
    public void resNoiseInfo(final ArrayList<NoiseData> list, String type) {
        // When the user-visible hint is false, the update is dropped rather than stored, so an
        // off-screen page keeps its old charts.
        if (!getUserVisibleHint())  //页面不可见时不刷新
        {
            return;
        }
        // Only null switches to the placeholder. An empty non-null list still shows the charts and
        // is passed on to the wrappers.
        if (null == list) {
            showEmpty(true);
            return;
        }
        showEmpty(false);
        //刷新页面
        lineChart1.UpdateLineData(list, type);
        lineChart2.UpdateLineData(list, type);
        lineChart3.UpdateLineData(list, type);
        // Gives the redrawn view to the pager under the same index again.
        vp.setObjectForPosition(rootView, fragmentID);
    }

    /**
     * With true, the no-data text is shown and the whole chart container is hidden; with false,
     * the reverse. Both views are set either way, so the result never depends on an earlier call.
     */
    private void showEmpty(boolean status) {
        //data为空的时候显示空页面
        if (status) {
            tv_NoData.setVisibility(View.VISIBLE);
            llty_chart.setVisibility(View.GONE);
        } else {
            tv_NoData.setVisibility(View.GONE);
            llty_chart.setVisibility(View.VISIBLE);
        }
    }
}
