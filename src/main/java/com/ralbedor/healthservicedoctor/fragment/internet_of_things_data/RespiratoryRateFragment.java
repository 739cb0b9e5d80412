/*
 * Shows one patient's respiratory rate as a newest-reading card above day, week and month chart
 * tabs. A member change arrives through a HealthDataManager callback and updates uid and imId,
 * then GetNewestRespiratoryRate fills the card. Whenever that request succeeds it calls
 * setInitLineChart, which turns the current tab and its chosen date into a [from, to) range.
 * GetRespiratoryRateByTime then fetches that range, reverses it and broadcasts it with the axis
 * pattern in formatter through HealthDataManager to the chart child fragments. The three callbacks
 * are registered in onCreate and removed in onDestroy, and each one is ignored unless this
 * fragment is the visible one.
 */
package com.ralbedor.healthservicedoctor.fragment.internet_of_things_data;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.ralbedor.healthservicedoctor.vo.healthdata.RRData;
import com.ralbedor.healthservicedoctor.widget.CustomViewPager;
import com.ralbedor.healthservicedoctor.widget.popwindow.DatePicker;
import com.ralbedor.healthservicedoctor.widget.popwindow.PhoneAndVerificationWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.WeekPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * Acts as its own page-change, click and HealthDataManager listener, so all UI events and manager
 * notifications arrive at methods of this class.
 */
public class RespiratoryRateFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback, HealthDataManager.CarePatientCallback{
    /**
     * Bundle key under which newInstance stores the serialized ContactData that onCreate reads
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Used as a view tag, not an id: onClick parses the clicked view's tag as an integer and
     * matches it against this value.
     */
    private static final int CHOOSE_DATE = 3;
    /**
     * Request code passed to LoadMoreDataActivity and matched in onActivityResult to reload both
     * the card and the chart.
     */
    private static final int LOAD_MOREDATA = 4;

    private ScrollView rootView;
    private LinearLayout llty_data, no_data_layout;
    private ImageView iv_loading;
    private TextView tv_NoData;
    private TextView tv_recentMeasureType, tv_recentMeasureTime, tv_item, tv_value, tv_unit, tv_chooseDate;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    /**
     * Static, so it is shared by every instance. It starts as TAB_WEEK to match page 1, which
     * initView selects. onPageSelected maps pages 0, 1 and 2 to 100, 101 and 102.
     */
    public static int curTab = 101;
    private final static int TAB_DAY = 100;
    private final static int TAB_WEEK = 101;
    private final static int TAB_MONTH = 102;

    /**
     * Time-axis pattern sent with each data broadcast. setInitLineChart overwrites it per tab, and
     * the response callbacks read the field when the reply arrives.
     */
    private String formatter = "MM-dd";
    /**
     * Produces and parses the yyyy-MM-dd strings that curDay, curMonth and the request range use.
     * Split on "-", they give year, month and day.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    //当前选中的日
    private String curDay = null;
    //当前选中的周
    private String curWeek = null;
    /**
     * Position last submitted in the week picker, handed back when the picker is reopened so it
     * starts on the same week.
     */
    private int curWeekItemIndex = 0;
    //当前选中的月
    private String curMonth = null;

    private Fragment fragment1, fragment2, fragment3;
    /**
     * Insertion order decides page order, so titles and pages line up as day, week, month at
     * indexes 0, 1, 2.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private MyFragmentPageAdapter pagerAdapter;

    private String imId = "";
    private String uid = "";
    private ContactData mContactData = null;
    /**
     * Holds the latest chart range in display order. It is cleared on every completed or failed
     * range request before new data goes in.
     */
    private ArrayList<RRData> list_Datas = new ArrayList<>();

    /**
     * The given contact ends up in the arguments bundle, which the system keeps when it recreates
     * the fragment.
     */
    public static RespiratoryRateFragment newInstance(ContactData contactData) {
        RespiratoryRateFragment fragment = new RespiratoryRateFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, contactData);
        fragment.setArguments(args);
        return fragment;
    }

    public RespiratoryRateFragment() {
    }

    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    /**
     * Builds the three chart children, each given this fragment and the page index it serves, plus
     * an adapter on the child fragment manager. onCreate runs it so the adapter exists before
     * initView attaches it.
     */
    private void parseIntent() {
        fragment1 = ChartRRFragment.newInstance(this, 0);
        fragment2 = ChartRRFragment.newInstance(this, 1);
        fragment3 = ChartRRFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }

    /**
     * The arguments seed uid, imId and mContactData. resMemberInfo replaces them when it supplies a
     * member.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional: without them uid and imId stay empty strings until resMemberInfo
        // supplies a member.
        if (getArguments() != null) {
            ContactData patientData = (ContactData) getArguments().getSerializable(ARG_PARAM1);
            if (patientData != null) {
                mContactData = patientData;
                // The numeric id becomes a string because it is substituted into URL templates.
                uid = patientData.getUId() + "";
                imId = patientData.getIM_ID();
            }
        }

        // The manager keeps these references until onDestroy removes them.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        HealthDataManager.getInstance().addCarePatientCallback(this);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a ScrollView for this cast. The same view is later handed to
        // ScrollScreenShotAction.
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_respiratory_rate, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        iv_loading = (ImageView) rootView.findViewById(R.id.iv_empty);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_RR);

        //最近测量数据
        View recent_measure_type = rootView.findViewById(R.id.measure_type_layout);
        tv_recentMeasureType = (TextView) recent_measure_type.findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) recent_measure_type.findViewById(R.id.item_time);

        View newest_data_layout = rootView.findViewById(R.id.newest_data_layout);
        tv_item = (TextView) newest_data_layout.findViewById(R.id.tv_item);
        tv_value = (TextView) newest_data_layout.findViewById(R.id.tv_value);
        tv_unit = (TextView) newest_data_layout.findViewById(R.id.tv_unit);
        tv_item.setText("呼吸率");
        tv_unit.setText("次/分");

        //选择日期
        View choose_date_layout = rootView.findViewById(R.id.choose_date_layout);
        tv_chooseDate = (TextView) choose_date_layout.findViewById(R.id.item_date);

        //折线图
        View tab_layout = rootView.findViewById(R.id.tab_with_viewpager_layout);
        tabLayout = (TabLayout) tab_layout.findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) tab_layout.findViewById(R.id.viewpager);

        // onClick reads this tag, so any view given this listener needs an integer tag.
        tv_chooseDate.setTag(CHOOSE_DATE);
        tv_chooseDate.setOnClickListener(this);

        viewPager.setAdapter(pagerAdapter);
        // The page is selected before the change listener is added, so onPageSelected does not
        // fire for it and curTab is set by hand on the next line.
        viewPager.setCurrentItem(1);
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);

        // Posted so it runs after the tab strip has been laid out. It sets the indicator width and
        // sizes the pager for page 1, the week page.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);
            }
        });
    }

    /**
     * 切换成员之后更新界面
     *
     * @param contactData
     */
    @Override
    public void resMemberInfo(ContactData contactData) {
        // Every registered fragment receives this callback, and only the one the user sees acts on
        // it.
        if (!getUserVisibleHint()) {
            return;
        }

        // A null contact still replaces mContactData, but then uid and imId keep their previous
        // values.
        mContactData = contactData;
        if (mContactData != null) {
            uid = mContactData.getUId() + "";
            imId = mContactData.getIM_ID();
        }

        //设置提示
        setEmptyView(true);
        //切换成员，更新最新数据
        GetNewestRespiratoryRate();
    }

    @Override
    public void callLoadMoreActivity() {
        if (!getUserVisibleHint()) {
            return;
        }

        // Uses mContactData, which is seeded from the arguments and replaced in resMemberInfo. The
        // result comes back through onActivityResult with LOAD_MOREDATA.
        LoadMoreDataActivity.fragmentStartForResult(this, 1003, mContactData.getIM_ID(), LOAD_MOREDATA);
    }

    @Override
    public void carePatient() {
        if (!getUserVisibleHint()) {
            return;
        }

        //生成关爱图
        new ScrollScreenShotAction(getActivity(), rootView, imId).execute();
    }

    @Override
    public void onClick(View view) {
        switch (Integer.parseInt(view.getTag().toString())) {
            case CHOOSE_DATE:
                // The week tab gets the week picker. Day and month share the date picker, and for
                // the month tab its day column is hidden.
                if (curTab == TAB_WEEK) {
                    showWeekPickerPopWindow();
                } else {
                    showDatePickerPopWindow();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The pager height is reset to the selected page before the tab is mapped.
        // setInitLineChart then refetches the range for the new tab, using that tab's saved date
        // or today.
        viewPager.resetHeight(i);
        switch (i) {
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
        setInitLineChart();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    //日期选择器
    private DatePicker picker;

    private void showDatePickerPopWindow() {
        String backCurrDate = null;
        if (curTab == TAB_MONTH) {
            // The month tab reuses the full yyyy-MM-dd string. Only its year and month matter
            // later.
            backCurrDate = curMonth == null ? DateUtil.getNowDateYYYYMMDDString() : curMonth;
        } else {
            backCurrDate = curDay == null ? DateUtil.getNowDateYYYYMMDDString() : curDay;
        }

        picker = new DatePicker(getActivity(), backCurrDate);
        if (curTab == TAB_MONTH) {
            picker.setDayVisibility(false);
        } else {
            picker.setDayVisibility(true);
        }

        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.dismiss();
                picker.backgroundAlpha(1f);

                if (curTab == TAB_MONTH) {
                    // The picked calendar is stored as yyyy-MM-dd for either tab, so
                    // setInitLineChart can parse it the same way.
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                } else {
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }

                //更新所有时间段的数据
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //周选择器
    private WeekPicker pickerWeek;

    private void showWeekPickerPopWindow() {//显示周选择器
        pickerWeek = new WeekPicker(getActivity(), curWeekItemIndex);
        pickerWeek.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerWeek.dismiss();
                pickerWeek.backgroundAlpha(1f);
                curWeekItemIndex = pickerWeek.getCurrentItem();
                // The interval text is split on the "——" separator. Its first date has its dots
                // replaced by dashes to match yyyy-MM-dd, and that date becomes curWeek.
                String dateStr = pickerWeek.getWeekInterval().trim();
                String[] dates = dateStr.split("——");
                String firstDay = dates[0].replace(".", "-");
                curWeek = firstDay;
                setInitLineChart();
            }
        });
        pickerWeek.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 根据uid 获取最新呼吸率
     */
    private void GetNewestRespiratoryRate() {
        RequestEntity<String> entity = new RequestEntity<>();
        String url = Contants.APIURL.GET_DATAS_LISTNEWESTBREATHRATE.getUrl();
        // A count of 1 asks only for the newest record, which fills the card.
        url = url.replace("{uid}", uid).replace("{count}", "" + 1);
        OkHttpUtils.get().url(url).headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<RRData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                //空页面,网络异常，请稍后尝试
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                //刷新界面
                updateRecentMeasureResult(null);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<RRData>> response, RequestCall call) {
                // A screen left while the call was in flight has no activity or resources to show it.
                if (getActivity() == null) return;
                // Any reply that is not OK resets the card to dashes and stops here, so the chart
                // is not reloaded.
                if (!response.isOK()) {
                    //刷新界面
                    updateRecentMeasureResult(null);

                    //关联失败,弹框提示
                    if (response.getErrorCode() == 105) {
                        final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(), response.getRstMsg(), mContactData.getPhone());
                        window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                            @Override
                            public void submitResult(String phoneNumber, String verifyCode) {
                                GetNewestRespiratoryRate();
                                window.dismiss();
                            }
                        });
                        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                }

                // An empty list swaps the data area for the no-data notice. Otherwise index 0, the
                // only record asked for, fills the card.
                if (response.getRstData().size() == 0) {
                    //设置提示
                    setEmptyView(false);
                } else {
                    //刷新界面
                    updateRecentMeasureResult(response.getRstData().get(0));
                }
                //刷新折线图
                setInitLineChart();
            }
        });
    }

    /**
     * 更新最新呼吸率
     *
     * @param rrData
     */
    private void updateRecentMeasureResult(RRData rrData) {
        // Switches back from the loading or empty notice to the data area, even when rrData is
        // null.
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        //更新最近的数据
        if (rrData == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
        } else {
            // A source of "自测" is labelled as manual and any other source as device. trim lets
            // padded values still match.
            tv_recentMeasureType.setText("测量时间"+"—"+((rrData.getDataSourse().trim().equals("自测"))? "手动" : "设备"));
            tv_recentMeasureTime.setText(rrData.getTestTime());
            //根据rank在超标的时候变红色
            if (rrData.getRank() != 0) {
                tv_value.setTextColor(getResources().getColor(R.color.red_item));
            } else {
                tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
            }
            tv_value.setText(rrData.getBreathRate());
        }
    }

    /**
     * 初始化
     */
    public void setInitLineChart() {
        String date = "";
        String formatStartTime = "";
        String formatEndTime = "";
        switch (curTab) {
            case TAB_DAY:
                date = curDay == null ? sf_yyyyMMdd.format(new Date()) : curDay;
                Date currentDay = DateUtil.stringToDateYYYYMMDD(date);

                formatter = "HH:mm";
                formatStartTime = date;
                formatEndTime = DateUtil.getBackOrAddDate(currentDay, 1);
                break;
            case TAB_WEEK:
                date = curWeek == null ? sf_yyyyMMdd.format(new Date()) : curWeek;
                Date currentWeek = DateUtil.stringToDateYYYYMMDD(date);
                formatter = "MM-dd HH:mm";
                formatStartTime = DateUtil.getStartDayOfWeekString(currentWeek);
                String lastDayOfWeek = DateUtil.getLastDayOfWeek(currentWeek);//周日
                // The week label is set here from the computed week bounds, with dots, so it
                // ignores the split below.
                tv_chooseDate.setText(formatStartTime.replace("-", ".") + "-" + lastDayOfWeek.replace("-", "."));
                formatEndTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(lastDayOfWeek), 1);
                break;
            case TAB_MONTH:
                date = curMonth == null ? sf_yyyyMMdd.format(new Date()) : curMonth;
                Date currentMonth = DateUtil.stringToDateYYYYMMDD(date);
                formatter = "MM-dd HH:mm";
                formatStartTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(currentMonth));
                formatEndTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(currentMonth));
                break;
            default:
                break;
        }

        // For a yyyy-MM-dd string this gives year, month and day, which form the month label
        // ("年…月") or the day label ("年…月…日").
        String[] split = date.split("-");
        if (curTab == TAB_MONTH) {
            tv_chooseDate.setText(split[0] + "年" + split[1] + "月");
        } else if (curTab == TAB_DAY) {
            tv_chooseDate.setText(split[0] + "年" + split[1] + "月" + split[2] + "日");
        }

        GetRespiratoryRateByTime(formatStartTime, formatEndTime);
    }

    private void GetRespiratoryRateByTime(String from, String to) {
        RequestEntity<String> entity = new RequestEntity<>();
        String url = Contants.APIURL.GET_DATAS_LISTBREATHRATE.getUrl();
        // from and to are plain yyyy-MM-dd strings put into the template as they are.
        url = url.replace("{uid}", uid).replace("{From}", from).replace("{To}", to);
        OkHttpUtils.get().url(url).headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<RRData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                //虚线 - 无数据
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                // A failed request clears the old points and broadcasts null, so the chart shows
                // no data instead of the previous range.
                list_Datas.clear();
                HealthDataManager.getInstance().notifyRespiratoryRateInfo(null, formatter);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<RRData>> response, RequestCall call) {
                if (getActivity() == null) return;
                if (!response.isOK()) {
                    //刷新界面
                    updateRecentMeasureResult(null);

                    //关联失败,弹框提示
                    if (response.getErrorCode() == 105) {
                        final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(), response.getRstMsg(), mContactData.getPhone());
                        window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                            @Override
                            public void submitResult(String phoneNumber, String verifyCode) {
                                // Retries the same range this callback was created for.
                                GetRespiratoryRateByTime(from, to);
                                window.dismiss();
                            }
                        });
                        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                }

                list_Datas.clear();
                // The response is known to be OK here, so only a null data list is skipped, and it
                // leaves list_Datas empty.
                if (response.isOK() && response.getRstData() != null) {
                    list_Datas.addAll(FormatData(response.getRstData()));
                }

                // An empty result is broadcast as null, so listeners handle no data and an error
                // the same way.
                if (list_Datas.size() == 0) {
                    HealthDataManager.getInstance().notifyRespiratoryRateInfo(null, formatter);
                } else {
                    HealthDataManager.getInstance().notifyRespiratoryRateInfo(list_Datas, formatter);
                }
            }
        });
    }

    //数据倒叙，最近的数据显示在最右边
    private ArrayList<RRData> FormatData(ArrayList<RRData> arrayList) {
        // Reverses the response list in place and returns that same list. The caller copies its
        // elements into list_Datas.
        Collections.reverse(arrayList);
        return arrayList;
    }

    //设置提示
    private void setEmptyView(boolean isLoading) {
        // Both states hide the data area and show the notice layout. true shows the loading image
        // and text, and false shows the error image and the respiratory-rate empty text.
        if (isLoading) {
            llty_data.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.img_loading);
            tv_NoData.setText(R.string.empty_loading);
        } else {
            llty_data.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.empty_error);
            tv_NoData.setText(R.string.empty_RR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters from the singleton so it stops calling a destroyed fragment.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
        HealthDataManager.getInstance().removeCarePatientCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //失败
        if (resultCode == 0) {
            return;
        }

        switch (requestCode) {
            case LOAD_MOREDATA:
                //刷新界面
                GetNewestRespiratoryRate();
                //刷新折线图
                setInitLineChart();
                break;
            default:
                break;
        }
    }
}
