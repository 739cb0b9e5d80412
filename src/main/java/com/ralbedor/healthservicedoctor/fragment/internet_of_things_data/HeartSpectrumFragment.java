/*
 * Shows a patient's heart noise readings (heart rate, valve and coronary artery noise): the newest
 * measurement at the top and a day, week or month chart below it, drawn by three child
 * ChartNoiseFragment pages in a tabbed ViewPager. The patient comes from the ContactData argument
 * and can be replaced later through HealthDataManager callbacks, which also open the load-more
 * screen and take a screenshot. Data comes from two GET requests: GetNewestHeartSpectrum fills the
 * summary rows and then calls setInitLineChart, which turns the selected tab and picked date into
 * a from/to range for GetHeartSpectrumByTime. The chart data is not handed to the child pages
 * directly; it is published through HealthDataManager.notifyHeartSpectrumInfo together with a time
 * label pattern. The callbacks registered in onCreate are removed in onDestroy.
 */
package com.ralbedor.healthservicedoctor.fragment.internet_of_things_data;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.internet_of_things_data.LoadMoreDataActivity;
import com.ralbedor.healthservicedoctor.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.ScrollScreenShotAction;
import com.ralbedor.healthservicedoctor.fragment.BaseFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.HealthDataManager;
import com.ralbedor.healthservicedoctor.utils.TabLayoutUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.healthdata.NoiseData;
import com.ralbedor.healthservicedoctor.widget.CustomViewPager;
import com.ralbedor.healthservicedoctor.widget.popwindow.DatePicker;
import com.ralbedor.healthservicedoctor.widget.popwindow.PhoneAndVerificationWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.WeekPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 心音
 **/
public class HeartSpectrumFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback,
        HealthDataManager.LoadMoreDataCallback , HealthDataManager.CarePatientCallback{
    private static final String ARG_PARAM1 = "param1";
    /**
     * Internal tab codes kept in curTab; onPageSelected maps pager positions 0, 1 and 2 to day,
     * week and month, in that order.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;
    /**
     * Static, so the selected tab is shared by every instance and outlives this one; onClick and
     * setInitLineChart read it, and onPageSelected changes it. It starts at, and initView resets it
     * to, the week tab to match the ViewPager's initial item.
     */
    public static int curTab = TAB_WEEK;
    /**
     * CHOOSE_DATE is the view tag that onClick matches for the date label; LOAD_MOREDATA is the
     * request code that onActivityResult checks after the load-more screen returns.
     */
    private static final int CHOOSE_DATE = 3;
    private static final int LOAD_MOREDATA = 4;
    /**
     * Static and shared by all instances; curDay, curMonth and the month query bounds all use this
     * yyyy-MM-dd form, which setInitLineChart later splits on '-'.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    private MyFragmentPageAdapter pagerAdapter;
    /**
     * Time label pattern sent with the chart data; setInitLineChart sets it to HH:mm for the day
     * tab and MM-dd HH:mm for week and month before each query, so even a failed request reports
     * the pattern of the tab that asked.
     */
    private String formatter = "MM-dd";
    /**
     * Last picked date per tab, as yyyy-MM-dd; null means today is used. curWeek holds the first
     * day of the week chosen in the week picker.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;
    /**
     * Row index the week picker returned last, passed back in so the picker reopens on the same
     * week.
     */
    private int curWeekItemIndex = 0;//当前选择周的位置
    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;
    private ImageView iv_loading;
    private TextView tv_NoData;
    /**
     * Insertion order sets page order, so day, week and month become pages 0, 1 and 2, matching
     * onPageSelected.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<String, Fragment>();
    public CustomViewPager getDateViewPager() {
        return viewPager;
    }
    /**
     * Stores the contact under ARG_PARAM1 in the arguments bundle, where onCreate reads it back.
     */
    public static HeartSpectrumFragment newInstance(ContactData param1) {
        HeartSpectrumFragment fragment = new HeartSpectrumFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the three chart pages, each given this fragment and its index, plus the adapter over
     * them; it runs in onCreate so the adapter exists before initView hands it to the ViewPager.
     */
    private void parseIntent() {
        fragment1 = ChartNoiseFragment.newInstance(this, 0);
        fragment2 = ChartNoiseFragment.newInstance(this, 1);
        fragment3 = ChartNoiseFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }

    private LinearLayout llty_data;
    private LinearLayout no_data_layout;
    private ScrollView rootView;
    /**
     * uid is put into both request URLs and imId goes to the screenshot action; both stay empty
     * strings until a contact is supplied.
     */
    private String imId = "";
    private String uid = "";
    private ContactData mContactData = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or a null contact, uid and imId stay empty and mContactData stays
        // null.
        if (getArguments() != null) {
            ContactData param1 = (ContactData) getArguments().getSerializable(ARG_PARAM1);
            if (param1 != null) {
                mContactData = param1;
                uid = "" + param1.getUId();
                imId = param1.getIM_ID();
            }
        }
        // Registering with the shared HealthDataManager lets it call back into this instance;
        // onDestroy removes all three registrations.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        HealthDataManager.getInstance().addCarePatientCallback(this);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_heart_spectrum, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private TextView tv_recentMeasureType;
    private TextView tv_recentMeasureTime;
    private TextView tv_heartRateNoise;
    private TextView tv_valveNoise;
    private TextView tv_coronaryArteryNoise;
    private TextView tv_chooseDate;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    /**
     * Looks up each view inside its included layout, then wires the date label and the pager;
     * pagerAdapter must already exist from onCreate.
     */
    private void initView() {
        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        iv_loading = (ImageView) rootView.findViewById(R.id.iv_empty);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_Noise);
        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);
        tv_heartRateNoise = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives1);
        tv_valveNoise = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives2);
        tv_coronaryArteryNoise = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives3);
        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);

        // The tag carries CHOOSE_DATE so onClick can identify this view by parsing the tag as an
        // integer.
        tv_chooseDate.setTag(CHOOSE_DATE);
        tv_chooseDate.setOnClickListener(this);

        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(pagerAdapter);
        // 设置ViewPager初始化要显示的子fragment
        viewPager.setCurrentItem(1);
        // The page listener is only added on the next line, so setCurrentItem(1) above does not
        // notify it; curTab is therefore set to the week tab here by hand.
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(this);
        /* 将ViewPager关联到TabLayout */
        tabLayout.setupWithViewPager(viewPager);
        // 要执行setUpIndicatorWidth()方法需要在TabLayout重绘之后，所以放在tabLayout的post()中执行。
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // 调用TabLayoutUtil中的方法
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                // Runs after the TabLayout has laid out, and passes page 1 to resetHeight because
                // the week page is the one shown first.
                viewPager.resetHeight(1);
            }
        });
    }

    @Override
    public void resMemberInfo(ContactData memberInfo) {
        // The callback arrives through the shared HealthDataManager, so only the fragment the user
        // currently sees reacts to it.
        if (!getUserVisibleHint())   return;
        mContactData =  memberInfo;
        if (mContactData != null) {
            uid = "" + mContactData.getUId();
            imId = mContactData.getIM_ID();
        }
        // Shows the loading placeholder until GetNewestHeartSpectrum replaces it with data or the
        // empty state.
        setEmptyView(true);
        GetNewestHeartSpectrum();
    }

    public void callLoadMoreActivity() {
        if (!getUserVisibleHint())   return;
        // Reads mContactData directly, which the arguments seed and resMemberInfo replaces.
        LoadMoreDataActivity.fragmentStartForResult(this, 1005, mContactData.getIM_ID(), LOAD_MOREDATA);
    }


    public void carePatient() {
        if (!getUserVisibleHint())   return;
        // Hands the whole scroll view and the contact's imId to ScrollScreenShotAction, behind the
        // same visibility guard.
        new ScrollScreenShotAction(getActivity(),rootView,imId).execute();
    }
    @Override
    public void onClick(View v) {
        // The tag must be set: the date label's Integer tag CHOOSE_DATE becomes "3" and parses
        // back to 3, while a view without a tag would make toString throw.
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag) {
            case CHOOSE_DATE:
                // The week tab needs a list of weeks; day and month share the calendar picker,
                // which hides its day column for month.
                if(curTab == TAB_WEEK){
                    showWeekPickerPopWindow();
                }else{
                    showDatePickerPopWindow();
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        viewPager.resetHeight(position);
        // Positions follow the order titleFragmentMap was filled in; after the switch the chart is
        // reloaded for the new tab.
        switch (position) {
            case 0:
                curTab = TAB_DAY;
                break;
            case 1:
                curTab = TAB_WEEK;
                break;
            case 2:
                curTab = TAB_MONTH;
                break;
        }
        /*更新UI显示*/
        setInitLineChart();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Opens the calendar at the date last picked for the current tab, or at today, and on confirm
     * stores the pick as yyyy-MM-dd and reloads the chart.
     */
    private void showDatePickerPopWindow() {
        String date = null;
        if (curTab == TAB_MONTH) {
            date = curMonth == null ? DateUtil.getNowDateYYYYMMDDString() : curMonth;
        } else {
            date = curDay == null ? DateUtil.getNowDateYYYYMMDDString() : curDay;
        }

        final DatePicker picker = new DatePicker(getActivity(), date);
        if (curTab == TAB_MONTH) {
            // Month picks still keep a full yyyy-MM-dd date, because setInitLineChart reads the
            // year and month from a split on '-'.
            picker.setDayVisibility(false);
        } else {
            picker.setDayVisibility(true);
        }
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                // curTab is read again at confirm time, so the pick goes to whichever tab is
                // current when the button is pressed.
                if (curTab == TAB_MONTH) {
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                } else {
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 展示周选择弹窗
     */
    private void showWeekPickerPopWindow() {
        // Opens at curWeekItemIndex, which is 0 on first use.
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                /** 当前弹窗中item列表选中项的位置 */
                curWeekItemIndex = picker.getCurrentItem();
        /* 当前选中周格式："2017.05.08——2017.05.14"，返回周第一天的"yyyy-MM-dd"格式的日期字符串 */
                String fristDay = picker.getWeekInterval().trim().split("——")[0].replace(".", "-");
                // Any day of the week would do here, since setInitLineChart recomputes the week
                // start from it.
                curWeek = fristDay;
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 获取最近一次心音监测详情
     */
    private void GetNewestHeartSpectrum() {
        RequestEntity<HashMap<String, String>> requestEntity = new RequestEntity<>();
        // Asks for only the newest record by filling {count} with 1; {uid} takes the current
        // contact's id.
        String url = Contants.APIURL.GET_DATAS_LISTNEWESTHEARTSPECTRUM.getUrl().replace("{uid}", uid).replace("{count}", "1");

        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<NoiseData>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // A screen left while the call was in flight has no activity or resources to show it.
                        if (getActivity() == null) return;
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        // 刷新界面
                        updateRecentMeasureResult(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<NoiseData>> responseEntity, RequestCall requestCall) {
                        if (getActivity() == null) return;
                        // A failed result resets the summary rows to dashes; code 105 also opens a
                        // phone verification window whose submit repeats this same request. In
                        // both cases the chart is not reloaded.
                        if (!responseEntity.isOK()) {
                            // 刷新界面
                            updateRecentMeasureResult(null);
                            if (responseEntity.getErrorCode() == 105) {
                                PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(), responseEntity.getRstMsg(), mContactData.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    @Override
                                    public void submitResult(String phone, String code) {
                                        GetNewestHeartSpectrum();
                                        window.dismiss();
                                    }
                                });
                                window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }

                            return;
                        }
                        // Reached only when the result is OK. No records shows the empty
                        // placeholder; otherwise only the first record fills the summary.
                        if (responseEntity.getRstData().size() == 0) {
                            setEmptyView(false);
                        } else {
                            // 刷新界面
                            updateRecentMeasureResult(responseEntity.getRstData().get(0));
                            }
                        // The chart query runs after every OK result, empty or not, so the tab
                        // pages load once the newest record has arrived.
                        setInitLineChart();
                    }
                });
    }


    /**
     * 刷新最近一次监测结果
     */ 
    private void updateRecentMeasureResult(NoiseData data) {
        // Switches from the loading or empty placeholder to the data rows, for null input too.
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        // Each row starts from the normal template; value1 is replaced by the row name and value2
        // by the reading, and the result is rendered as HTML.
        String heartRateNoiseWarningValue = getResources().getString(R.string.measure_noise_normal_value);
        String valveNoiseWarningValue = getResources().getString(R.string.measure_noise_normal_value);
        String coronaryNoiseWarningValue = getResources().getString(R.string.measure_noise_normal_value);
        // null is the error path: all three rows show "- -" using the normal template.
        if (data == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");

            // 设置心率噪点警告值
            heartRateNoiseWarningValue = heartRateNoiseWarningValue.replace("value1",
                    "心率噪点").replace("value2",
                    "- -");
            tv_heartRateNoise.setText(Html.fromHtml(heartRateNoiseWarningValue));

            // 设置瓣膜噪点警告值
            valveNoiseWarningValue = valveNoiseWarningValue.replace("value1",
                    "瓣膜噪点").replace("value2",
                    "- -");
            tv_valveNoise.setText(Html.fromHtml(valveNoiseWarningValue));
            // 设置冠状动脉噪点警告值
            coronaryNoiseWarningValue = coronaryNoiseWarningValue.replace("value1",
                    "冠状动脉").replace("value2",
                    "- -");
            tv_coronaryArteryNoise.setText(Html.fromHtml(coronaryNoiseWarningValue));
           return;
        }

        // Readings whose source is "自测" after trimming are labelled manual; any other source is
        // labelled device.
        tv_recentMeasureType.setText(data.getDataSourse().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
        tv_recentMeasureTime.setText(data.getTestTime());

        // 判断是否异常，给出相应的警告值
        if (data.getRank1() != 0) {
            // A nonzero rank switches only that row to the abnormal template, e.g. rank1 = 2 marks
            // just the heart rate row; a rank of 0 keeps the normal template.
            heartRateNoiseWarningValue = getResources().getString(R.string.measure_noise_abnormal_value);
        }
        if (data.getRank2() != 0){
            valveNoiseWarningValue = getResources().getString(R.string.measure_noise_abnormal_value);
        }
        if (data.getRank3() != 0){
            coronaryNoiseWarningValue = getResources().getString(R.string.measure_noise_abnormal_value);
        }

        // 设置心率噪点警告值
        heartRateNoiseWarningValue = heartRateNoiseWarningValue.replace("value1",
                "心率噪点").replace("value2",
                "" + data.getHeartRateNoise());
        tv_heartRateNoise.setText(Html.fromHtml(heartRateNoiseWarningValue));

        // 设置瓣膜噪点警告值
        valveNoiseWarningValue = valveNoiseWarningValue.replace("value1",
                "瓣膜噪点").replace("value2",
                "" + data.getValveNoise());
        tv_valveNoise.setText(Html.fromHtml(valveNoiseWarningValue));
        // 设置冠状动脉噪点警告值
        coronaryNoiseWarningValue = coronaryNoiseWarningValue.replace("value1",
                "冠状动脉").replace("value2",
                "" + data.getCoronaryArteryNoise());
        tv_coronaryArteryNoise.setText(Html.fromHtml(coronaryNoiseWarningValue));

    }

    /**
     * Holds the last chart result; it is cleared and refilled in place on each reply, and this
     * same list object is passed to notifyHeartSpectrumInfo.
     */
    private ArrayList<NoiseData> list_Datas = new ArrayList<>();

    /*更新UI显示*/
    public void setInitLineChart() {
        // Turns the current tab and its picked date into a query start and end, updates the date
        // label, then requests the chart data.
        String date = "";
        String endTime = "";
        String queryTime = "";
        switch (curTab) {
            case TAB_DAY:
                // Day: the range starts at the picked day and ends at the date getBackOrAddDate
                // returns for that day with 1.
                date = curDay == null ? sf_yyyyMMdd.format(new Date()) : curDay;
                Date curDate = DateUtil.stringToDateYYYYMMDD(date);
                formatter = "HH:mm";
                endTime = DateUtil.getBackOrAddDate(curDate, 1);

                queryTime = date;
                break;
            case TAB_WEEK:
                // Week: both bounds are derived from whichever day is held; with no pick, today's
                // week is used.
                date = curWeek == null ? sf_yyyyMMdd.format(new Date()) : curWeek;
                Date mDate = DateUtil.stringToDateYYYYMMDD(date);
                formatter = "MM-dd HH:mm";
                // 获取当前周的开始时间
                queryTime = DateUtil.getStartDayOfWeekString(mDate);
                String endStr = DateUtil.getLastDayOfWeek(mDate);
                // The label joins the dotted start and end, e.g. start 2017-05-08 and last day
                // 2017-05-14 give "2017.05.08-2017.05.14".
                tv_chooseDate.setText(queryTime.replace("-","."
                ) + "-" + endStr.replace("-", "."
                ));
                // The end bound passes the week's last day through getBackOrAddDate with 1, the
                // same way the day tab does.
                endTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(endStr), 1);
                break;
            case TAB_MONTH:
                date = curMonth == null ? sf_yyyyMMdd.format(new Date()) : curMonth;
                mDate = DateUtil.stringToDateYYYYMMDD(date);
                formatter = "MM-dd HH:mm";
                // 获取当前月的开始时间
                queryTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(mDate));
                // Month: runs from the first day of the picked month to the first day of the next
                // month, both formatted as yyyy-MM-dd.
                endTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(mDate));
                break;
        }
        // Needs date in yyyy-MM-dd form: "2017-05-08" becomes 2017年05月08日 on the day tab and
        // 2017年05月 on the month tab; the week label was already set above.
        String[] dateStr = date.split("-");
        if (curTab == TAB_MONTH) {
            tv_chooseDate.setText(dateStr[0] + "年" + dateStr[1] + "月");
        } else if (curTab == TAB_DAY) {
            tv_chooseDate.setText(dateStr[0] + "年" + dateStr[1] + "月" + dateStr[2] + "日");
        }

              /* 查询当前时间段的线图数据 */
        GetHeartSpectrumByTime( queryTime, endTime);
    }

    /**
     * Fetches the records between from and to and publishes them, reversed, through
     * HealthDataManager with the current formatter.
     */
    private void GetHeartSpectrumByTime(final String from, final String to) {
        RequestEntity<HashMap<String, String>> requestEntity = new RequestEntity<>();
        // from and to replace the {From} and {To} placeholders as given, as yyyy-MM-dd strings.
        String url = Contants.APIURL.GET_DATAS_LISTHEARTSPECTRUM.getUrl().replace("{uid}", uid).replace("{From}", from).replace("{To}", to);

        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<NoiseData>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // Unlike onResponse, this path does not check getActivity; it clears the
                        // list and publishes null so the pages show no data.
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        list_Datas.clear();
                        HealthDataManager.getInstance().notifyHeartSpectrumInfo(null, formatter);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<NoiseData>> responseEntity, RequestCall requestCall) {
                        if (getActivity() == null) return;
                        // A failed result resets the summary rows; code 105 opens the verification
                        // window, whose submit repeats this query with the same from and to.
                        // list_Datas is left as it was.
                        if (!responseEntity.isOK()) {
                            // 刷新界面
                            updateRecentMeasureResult(null);
                            if (responseEntity.getErrorCode() == 105) {
                                    PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(), responseEntity.getRstMsg(), mContactData.getPhone());
                                    window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                        @Override
                                        public void submitResult(String phone, String code) {
                                            GetHeartSpectrumByTime(from, to);
                                            window.dismiss();
                                        }
                                    });
                                    window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                            }

                            return;
                        }
                        // Cleared before refilling so results from an earlier range never mix in;
                        // isOK is already known to be true at this point.
                        list_Datas.clear();
                        if (responseEntity.isOK() && responseEntity.getRstData() != null) {
                            list_Datas.addAll(FormatData(responseEntity.getRstData()));
                        }
                        // An empty result is published as null rather than as an empty list.
                        if (list_Datas.size() == 0) {
                         HealthDataManager.getInstance().notifyHeartSpectrumInfo(null, formatter);
                        } else {
                         HealthDataManager.getInstance().notifyHeartSpectrumInfo(list_Datas, formatter);
                        }
                    }
                });
    }

    /**
     * Reverses the server list in place and returns that same list, e.g. [a, b, c] becomes [c, b,
     * a].
     */
    private ArrayList<NoiseData> FormatData( ArrayList<NoiseData> list) {
        Collections.reverse(list);
        return  list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the three callbacks added in onCreate, so HealthDataManager no longer
        // reaches this destroyed fragment.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
        HealthDataManager.getInstance().removeCarePatientCallback(this);
    }

    /**
     * true shows the loading image and text, false the error image with the no-noise-data text;
     * both hide the data rows until updateRecentMeasureResult shows them again.
     */
    private void setEmptyView(boolean isSuccess) {
        if (isSuccess) {//加载中
            llty_data.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.img_loading);
            tv_NoData.setText(R.string.empty_loading);
        } else {//未获取数据
            llty_data.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.empty_error);
            tv_NoData.setText(R.string.empty_Noise);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取消时不刷新
        if (resultCode == 0) {
            // 0 equals Activity.RESULT_CANCELED.
            return;
        }
        switch (requestCode) {
            case LOAD_MOREDATA:
                // Starts both the summary and the chart requests at once; the summary's OK reply
                // then calls setInitLineChart again.
                GetNewestHeartSpectrum();
                setInitLineChart();
                break;

        }
    }
}
