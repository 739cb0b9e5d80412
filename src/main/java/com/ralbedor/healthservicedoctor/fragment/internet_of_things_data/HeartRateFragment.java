/*
 * Shows one patient's heart-rate data: the latest reading in a summary block, plus day, week and
 * month charts paged in a ViewPager with tabs. The patient comes from the fragment arguments, and
 * later from the ChangeFamilyMember callback; their uid is put into both request URLs. A member
 * change shows the loading view and fetches the newest readings; that response then calls
 * setInitLineChart, which derives a from/to range for the current tab and fetches it. The fetched
 * list and an x-axis time pattern are handed to HealthDataManager.notifyHeartRateInfo. The current
 * tab, the picked dates and the pattern are shared fields that each step reads and rewrites.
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
import com.ralbedor.healthservicedoctor.vo.healthdata.HRData;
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
 * 心率界面
 */
public class HeartRateFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback, HealthDataManager.CarePatientCallback {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Request code passed to LoadMoreDataActivity; onActivityResult reloads only when the returned
     * requestCode equals it.
     */
    private static final int LOAD_MOREDATA = 4;//查看更多
    /**
     * Stored as tv_chooseDate's tag; onClick parses the tag back to an int to recognise that view.
     */
    private static final int CHOOSE_DATE = 3;//选择日期
    /**
     * The three tab values map to pager positions 0, 1 and 2 in onPageSelected.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;
    /**
     * Static, so every instance of this fragment shares one value, and other classes can read it.
     * initView resets it to TAB_WEEK each time a view is built.
     */
    public static int curTab = TAB_WEEK;//当前正在显示的类型，总共有日周月分类
    /**
     * Produces the yyyy-MM-dd strings that setInitLineChart later splits on "-" to build its
     * labels.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");//格式器
    private ScrollView rootView;
    /**
     * Overwritten by setInitLineChart on every tab change, and sent with each data notification as
     * the chart's time pattern.
     */
    private String formatter = "MM-dd";//图表x轴显示格式
    private TextView tv_NoData, tv_recentMeasureType, tv_recentMeasureTime, tv_item, tv_value, tv_unit, tv_chooseDate;//最新检测结果
    /**
     * A null date means "today" in both setInitLineChart and the date picker.
     */
    private String curDay = null;//当前tab的当前选择日期
    private String curWeek = null;//当前tab的当前选择日期
    /**
     * Holds a full yyyy-MM-dd from the picker; setInitLineChart only uses its year and month.
     */
    private String curMonth = null;//当前tab的当前选择日期
    /**
     * Given back to WeekPicker so the picker reopens on the last chosen week.
     */
    private int curWeekItemIndex = 0;//当前tab在周选项中所选中的index
    //缓存当前界面的页面数据，以便于在日周月三个表中怎么切换数据
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();

    private MyFragmentPageAdapter pagerAdapter;

    private Fragment fragment1, fragment2, fragment3;

    private CustomViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Both are empty until a contact arrives; an empty uid is still substituted into the request
     * URLs.
     */
    private String imId = "", uid = "";

    private ContactData mContactData = null;//患者
    /**
     * One list is reused for every range response: it is cleared before each fill, and that same
     * instance is passed to notifyHeartRateInfo.
     */
    private ArrayList<HRData> list_Datas = new ArrayList<>();//接收从接口拿到数据的模型集合
    private LinearLayout llty_data, no_data_layout;
    private ImageView iv_loading;

    public HeartRateFragment() {
    }

    /**
     * The contact travels as a Serializable under ARG_PARAM1, and onCreate reads it back out.
     */
    public static HeartRateFragment newInstance(ContactData contactData) {
        HeartRateFragment fragment = new HeartRateFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, contactData);
        fragment.setArguments(args);
        return fragment;
    }

    public CustomViewPager getDateViewPager() {
        return this.viewPager;
    }

    /**
     * 构建日、周、月三个图表页面及其适配器
     */
    private void parseIntent() {
        // The second argument is the chart kind, 0 to 2, matching the pager position of each page.
        fragment1 = ChartHRFragment.newInstance(this, 0);//日
        fragment2 = ChartHRFragment.newInstance(this, 1);//周
        fragment3 = ChartHRFragment.newInstance(this, 2);//月
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        // This must run before onCreateView, because initView installs this adapter on the pager.
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);//构建适配器
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The contact is read first so that uid and imId are set before any callback can trigger a
        // request.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ContactData contactData = (ContactData) getArguments().getSerializable(ARG_PARAM1);
            if (contactData != null) {
                mContactData = contactData;
                uid = contactData.getUId() + "";
                imId = contactData.getIM_ID();
            }
        }
        // Registered with the HealthDataManager singleton here and removed in onDestroy. Hidden
        // fragments also receive these callbacks, so each handler checks getUserVisibleHint.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        HealthDataManager.getInstance().addCarePatientCallback(this);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The temperature layout is reused; initView overwrites its labels with heart-rate texts.
        // The root must be a ScrollView, because the screenshot action is given the whole
        // scrolling view.
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_temperature, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    //除了数据表格是动态，其他布局都 是写死的，所以只有表格能根据当前tab刷新数据
    private void initView() {
        //数据布局与空布局
        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        iv_loading = (ImageView) rootView.findViewById(R.id.iv_empty);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_HR);
        //最新检测结果
        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);
        tv_item = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_item);
        tv_value = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_value);
        tv_unit = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_unit);
        tv_item.setText("心率");
        tv_unit.setText("次/分");
        //选择日期
        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);

        //viewpager
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);
        // The tag is boxed as an Integer; onClick compares it through toString and parseInt.
        tv_chooseDate.setTag(CHOOSE_DATE);//通过标签在onClick中区分点击的控件
        tv_chooseDate.setOnClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        //默认当前为周
        viewPager.setCurrentItem(1);
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // Posting delays the indicator and height work until the tabs have been laid out and
        // measured.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);//按周页面重新设置高度
            }
        });
    }

    @Override
    public void resMemberInfo(ContactData cd) {
        if (!getUserVisibleHint()) return;
        mContactData = cd;
        if (mContactData != null) {
            uid = mContactData.getUId() + "";
            imId = mContactData.getIM_ID();
        }
        setEmptyView(true);
        // The charts load from inside this call's success response, so the newest reading and the
        // charts refresh in sequence.
        GetNewestHeartRate();
    }

    @Override
    public void callLoadMoreActivity() {
        if (!getUserVisibleHint()) return;
        // Reads mContactData directly, which the arguments seed and resMemberInfo replaces.
        LoadMoreDataActivity.fragmentStartForResult(this, 1006, mContactData.getIM_ID(), LOAD_MOREDATA);
    }

    @Override
    public void carePatient() {
        if (!getUserVisibleHint()) return;
        new ScrollScreenShotAction(getActivity(), rootView, imId).execute();
    }

    @Override
    public void onClick(View view) {
        // Every view using this listener needs a numeric tag, or parseInt throws. The week tab
        // opens the week picker; the day and month tabs share the date picker.
        if (Integer.parseInt(view.getTag().toString()) == CHOOSE_DATE) {
            if (curTab == TAB_WEEK) {
                showWeekPickerPopWindow();
            } else {
                showDatePickerPopWindow();
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        viewPager.resetHeight(i);//重新设置当前页面的高度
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

    /**
     * The date picker is shared by the day and month tabs. It starts on that tab's saved date, or
     * today if none is saved, and hides the day column for months.
     */
    private void showDatePickerPopWindow() {
        String date;
        if (curTab == TAB_MONTH) {
            date = curMonth == null ? DateUtil.getNowDateYYYYMMDDString() : curMonth;
        } else {
            date = curDay == null ? DateUtil.getNowDateYYYYMMDDString() : curDay;
        }
        final DatePicker picker = new DatePicker(getActivity(), date);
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
                    // Only a confirmed pick updates the saved date; dismissing the picker any
                    // other way leaves it unchanged.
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
     * 周的选择
     */
    private void showWeekPickerPopWindow() {
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                curWeekItemIndex = picker.getCurrentItem();
                String week = picker.getWeekInterval();
                week = week.trim().split("——")[0];
                week = week.replace(".", "-");//例如2017.05.10——2017.05.16变为2017-05-10
                curWeek = week;
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 查找患者最近四次的心率数据
     */
    private void GetNewestHeartRate() {
        RequestEntity entity = new RequestEntity<>();
        String url = Contants.APIURL.GET_DATAS_LISTNEWESTHEARTRATE.getUrl().replace("{uid}", uid).replace("{count}", "4");
        OkHttpUtils.get().url(url).headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<HRData>>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                // On a network failure the summary shows dashes, and no chart request is made.
                updateRecentMeasureResult(null);
            }

            @Override
            public void onResponse(final ResponseEntity<ArrayList<HRData>> entity, RequestCall requestCall) {
                // A screen left while the call was in flight has no activity or resources to show it.
                if (getActivity() == null) return;
                if (!entity.isOK()) {
                    updateRecentMeasureResult(null);
                    // Error code 105 opens a verification window pre-filled with the patient's
                    // phone. Submitting it repeats this same request and then closes the window.
                    if (entity.getErrorCode() == 105) {
                        // Uses mContactData, which the arguments seed and resMemberInfo replaces.
                        final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(), entity.getRstMsg(), mContactData.getPhone());
                        window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                            @Override
                            public void submitResult(String phone, String code) {
                                GetNewestHeartRate();
                                window.dismiss();
                            }
                        });
                        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                }

                // An empty result shows the no-data view, but the charts are still requested
                // below.
                if (entity.getRstData().size() == 0) {
                    setEmptyView(false);
                } else {
                    updateRecentMeasureResult(entity.getRstData().get(0));
                }
                setInitLineChart();
            }
        });

    }

    /**
     * 更新最新检测结果
     */
    private void updateRecentMeasureResult(HRData newestHR) {
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);

        if (newestHR == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
            return;
        }
        // The source text is trimmed and compared with 自测 to choose between the manual and device
        // labels.
        tv_recentMeasureType.setText(newestHR.getDataSourse().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
        tv_recentMeasureTime.setText(newestHR.getTestTime());
        // Any rank other than 0 turns the value red.
        if (newestHR.getRank() != 0) {//若值异常，则显示红色数值
            tv_value.setTextColor(getResources().getColor(R.color.red_item));
        } else {
            tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
        }
        tv_value.setText(newestHR.getHeartRate());
    }

    /**
     * 日、周、月图表显示
     */
    public void setInitLineChart() {
        String curDuringUseTime = "";
        String nowDate = "";
        String theDayBeforYestoday = "";//给后台的From
        String theDayAfterTomorrow = "";//给后台的To
        switch (curTab) {
            case TAB_DAY:
                curDuringUseTime = curDay;
                // Each tab starts from its own saved date, or from today's date if none is saved.
                nowDate = curDuringUseTime == null ? sf_yyyyMMdd.format(new Date()) : curDuringUseTime;
                Date mDate = DateUtil.stringToDateYYYYMMDD(nowDate);
                formatter = "HH:mm"; //在点观测
                theDayBeforYestoday = nowDate;
                theDayAfterTomorrow = DateUtil.getBackOrAddDate(mDate, 1);
                break;

            case TAB_WEEK:
                curDuringUseTime = curWeek;
                nowDate = curDuringUseTime == null ? sf_yyyyMMdd.format(new Date()) : curDuringUseTime;
                mDate = DateUtil.stringToDateYYYYMMDD(nowDate);
                formatter = "MM-dd HH:mm"; //在点观测
                theDayBeforYestoday = DateUtil.getStartDayOfWeekString(mDate);
                // The week label is built inside the switch: the start and end dates have their
                // dashes turned into dots and are joined with "-".
                tv_chooseDate.setText(theDayBeforYestoday.replace("-", ".") + "-" + DateUtil.getLastDayOfWeek(mDate).replace("-", "."));
                theDayAfterTomorrow = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(mDate)), 1);
                break;

            case TAB_MONTH:
                curDuringUseTime = curMonth;
                nowDate = curDuringUseTime == null ? sf_yyyyMMdd.format(new Date()) : curDuringUseTime;
                mDate = DateUtil.stringToDateYYYYMMDD(nowDate);
                formatter = "MM-dd HH:mm";//在点观测
                Date startDate = DateUtil.getStartDayOfMonth(mDate);
                theDayBeforYestoday = sf_yyyyMMdd.format(startDate);
                theDayAfterTomorrow = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(mDate));
                break;
        }

        // For example, nowDate "2017-05-10" splits into 2017, 05 and 10; the day tab shows
        // 2017年05月10日 and the month tab shows 2017年05月.
        String[] dateSplit = nowDate.split("-");
        if (curTab == TAB_MONTH) {
            tv_chooseDate.setText(dateSplit[0] + "年" + dateSplit[1] + "月");
        } else if (curTab == TAB_DAY) {
            tv_chooseDate.setText(dateSplit[0] + "年" + dateSplit[1] + "月" + dateSplit[2] + "日");
        }

        //日周月折线图填充数据
        GetHeartRateByTime(theDayBeforYestoday, theDayAfterTomorrow);
    }

    /**
     * from and to are final so the verification retry can resend exactly the same range. Every
     * outcome ends in one notifyHeartRateInfo call, except the non-OK path.
     */
    private void GetHeartRateByTime(final String from, final String to) {
        RequestEntity entity = new RequestEntity<>();
        String url = Contants.APIURL.GET_DATAS_LISTHEARTRATE.getUrl().replace("{uid}", uid).replace("{From}", from).replace("{To}", to);
        OkHttpUtils.get().url(url).headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<HRData>>>() {


            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                // Failure publishes null, so charts drawn for an earlier range are not left on
                // screen.
                list_Datas.clear();//避免前面有数据
                HealthDataManager.getInstance().notifyHeartRateInfo(null, formatter);
            }

            @Override
            public void onResponse(final ResponseEntity<ArrayList<HRData>> entity, RequestCall requestCall) {
                if (getActivity() == null) return;
                if (!entity.isOK()) {
                    // A rejected range request also resets the summary block to placeholders.
                    updateRecentMeasureResult(null);
                    if (entity.getErrorCode() == 105) {
                        final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(), entity.getRstMsg(), mContactData.getPhone());
                        window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                            @Override
                            public void submitResult(String phone, String code) {
                                GetHeartRateByTime(from, to);
                                window.dismiss();
                            }
                        });
                        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                }

                list_Datas.clear();//避免前面有数据
                if (entity.isOK() && entity.getRstData() != null) {
                    list_Datas.addAll(FormatData(entity.getRstData()));
                }
                // An empty list is sent as null, matching the error path, so one value means "no
                // data".
                if (list_Datas.size() == 0) {
                    HealthDataManager.getInstance().notifyHeartRateInfo(null, formatter);
                } else {
                    HealthDataManager.getInstance().notifyHeartRateInfo(list_Datas, formatter);
                }
            }
        });
    }

    /*
     * 将接口返回的数据倒序排列
     */
    private ArrayList<HRData> FormatData(ArrayList<HRData> array) {
        Collections.reverse(array);
        return array;
    }

    /**
     * 显示加载中或无数据界面
     */
    private void setEmptyView(boolean loading) {
        if (loading) {
            llty_data.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.img_loading);
            tv_NoData.setText(R.string.empty_loading);
        } else {
            llty_data.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.empty_error);
            tv_NoData.setText(R.string.empty_HR);
        }
    }

    @Override
    public void onDestroy() {
        // These removals match the registrations in onCreate, so the singleton stops holding and
        // calling this fragment once it is destroyed.
        super.onDestroy();
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
        HealthDataManager.getInstance().removeCarePatientCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is Activity.RESULT_CANCELED; cancelled returns do not reload.
        if (resultCode == 0) return;
        if (requestCode == LOAD_MOREDATA) {
            // GetNewestHeartRate calls setInitLineChart itself on success, so after a successful
            // response the chart range is requested once more.
            GetNewestHeartRate();
            setInitLineChart();
        }
    }

}
