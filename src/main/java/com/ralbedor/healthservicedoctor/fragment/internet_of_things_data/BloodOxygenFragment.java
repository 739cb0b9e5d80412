/*
 * Shows one contact's blood-oxygen readings: a panel with the newest reading and a pager of three
 * ChartBOFragment pages for day, week and month ranges. The contact comes from the arguments, and
 * its uid is put into each request URL. onCreate registers with HealthDataManager so that member
 * changes, load-more and care-patient events reach this fragment, and onDestroy removes those
 * registrations. A successful fetch of the newest reading leads into setInitLineChart, which turns
 * curTab and the picked day, week or month into a from/to date pair and loads that range. Range
 * results are not drawn here; they are passed with a time pattern through
 * HealthDataManager.notifyBloodOxygenInfo.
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
import com.galtevik.okhttputil.builder.GetBuilder;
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
import com.ralbedor.healthservicedoctor.vo.healthdata.BOData;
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

public class BloodOxygenFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback,
        HealthDataManager.LoadMoreDataCallback, HealthDataManager.CarePatientCallback {

    private static final String ARG_PARAM1 = "param1";
    /**
     * The three tab constants only need to differ from each other; onPageSelected maps pager
     * positions 0, 1 and 2 onto them.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;
    /**
     * Static, so every instance shares it and outside code can read it. It starts on the week tab
     * to match the page initView selects.
     */
    public static int curTab = TAB_WEEK;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    /**
     * Stored as the date label's view tag and parsed back in onClick to pick the action.
     */
    private static final int CHOOSE_DATE = 3;
    /**
     * Request code for LoadMoreDataActivity, checked again in onActivityResult.
     */
    private static final int LOAD_MOREDATA = 4;
    /**
     * Date pattern sent along with the range data. setInitLineChart overwrites it for each tab
     * before any range request, so this starting value is only a default.
     */
    private String formatter = "MM-dd";
    /**
     * Static and shared by all instances. Every stored day, week or month string uses this
     * pattern, and setInitLineChart splits it on "-".
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    /***************************当前日*****************************************/
    private String curDay = null;
    /**************************当前周******************************************/
    private String curWeek = null;
    /**
     * The last position chosen in the week picker, passed back in so the picker reopens on that
     * week.
     */
    private int curWeekItemIndex = 0;
    /**************************当前月****************************************/
    private String curMonth = null;

    private TextView tv_NoData;
    private TextView tv_chooseDate;
    private MyFragmentPageAdapter pagerAdapter;
    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;
    /**
     * LinkedHashMap keeps insertion order, so the day, week and month entries stay in the order
     * they are put in, matching the indexes 0, 1 and 2 given to ChartBOFragment.newInstance.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private TextView tv_item;
    private ImageView iv_loading;
    private LinearLayout llty_data;
    private LinearLayout no_data_layout;
    private TextView tv_unit;
    private TextView tv_value;
    private TextView tv_recentMeasureType;
    private TextView tv_recentMeasureTime;
    private ScrollView rootView;
    /**
     * Filled from the contact and handed to ScrollScreenShotAction in carePatient.
     */
    private String imId = "";
    /**
     * The contact's numeric id as a string, substituted for {uid} in both request URLs.
     */
    private String uid = "";
    private ContactData mContactData = null;
    /**
     * Holds the most recent range result. It is cleared before each refill so old readings never
     * mix with a new range.
     */
    private ArrayList<BOData> list_Datas = new ArrayList<>();

    public BloodOxygenFragment() {
    }

    /**
     * The contact is stored as a Serializable argument so it can be read back in onCreate,
     * including when the fragment is recreated.
     */
    public static BloodOxygenFragment newInstance(ContactData contactData) {
        BloodOxygenFragment fragment = new BloodOxygenFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, contactData);
        fragment.setArguments(args);
        return fragment;
    }


    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    /**
     * Builds the three chart pages and the adapter. It runs from onCreate, so pagerAdapter already
     * exists when initView sets it on the pager.
     */
    private void parseIntent() {
        fragment1 = ChartBOFragment.newInstance(this, 0);
        fragment2 = ChartBOFragment.newInstance(this, 1);
        fragment3 = ChartBOFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, uid and imId keep their empty defaults.
        if (getArguments() != null) {
            mContactData = (ContactData) getArguments().getSerializable(ARG_PARAM1);
            if (mContactData != null) {
                uid = mContactData.getUId() + "";
                imId = mContactData.getIM_ID();
            }
        }
        // Registration has to be matched by the removals in onDestroy.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        HealthDataManager.getInstance().addCarePatientCallback(this);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_blood_oxygen, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        iv_loading = (ImageView) rootView.findViewById(R.id.iv_empty);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_BO);
        // The same child ids appear inside several included layouts, so each lookup goes through
        // its container first.
        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);
        tv_item = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_item);
        tv_value = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_value);
        tv_unit = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_unit);
        tv_item.setText("血氧饱和度");
        tv_unit.setText("%");
        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);
        tv_chooseDate.setTag(CHOOSE_DATE);
        tv_chooseDate.setOnClickListener(this);
        //设置当前显示标签页为周（第二页）
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // Queued with post so it runs after the current layout work, once the tabs exist. It then
        // sizes the indicator and fits the pager height to page 1, the week page.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);
            }
        });
    }

    /**
     * Member changes are broadcast to every registered fragment, and only the one the user can see
     * reacts. It switches to the new contact, shows the loading state and refetches. The chart
     * range follows from that fetch's success path.
     */
    @Override
    public void resMemberInfo(ContactData mContactData) {
        if (!getUserVisibleHint()) {
            return;
        }
        this.mContactData = mContactData;
        if (this.mContactData != null) {
            uid = mContactData.getUId() + "";
            imId = mContactData.getIM_ID();
        }
        setEmptyView(true);
        //更新界面数据
        Get_Datas_ListNewestTPs();

    }

    /**
     * Opens LoadMoreDataActivity for the current contact's IM id with request code LOAD_MOREDATA.
     * The result comes back to onActivityResult.
     */
    @Override
    public void callLoadMoreActivity() {
        if (!getUserVisibleHint()) {
            return;
        }
        LoadMoreDataActivity.fragmentStartForResult(BloodOxygenFragment.this, 1002, mContactData.getIM_ID(), LOAD_MOREDATA);
    }

    /**
     * Like the other HealthDataManager callbacks, this does nothing unless the fragment is
     * visible. Otherwise it runs ScrollScreenShotAction over the whole scroll view.
     */
    @Override
    public void carePatient() {
        if (!getUserVisibleHint()) {
            return;
        }
        new ScrollScreenShotAction(getActivity(), rootView, imId).execute();
    }

    @Override
    public void onClick(View v) {
        // The tag is the CHOOSE_DATE int set in initView, read back through toString and parseInt.
        int tag = Integer.parseInt(v.getTag().toString());

        switch (tag) {
            case CHOOSE_DATE:
                // The week tab uses its own picker. The day and month tabs share DatePicker.
                if (curTab == TAB_WEEK) {
                    showWeekPickerPopWindow();
                } else {
                    showDatePickerPopWindow();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Each page change fits the pager height to the new page, records the tab and reloads the
     * range for it.
     */
    @Override
    public void onPageSelected(int position) {
        viewPager.resetHeight(position);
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
        setInitLineChart();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 日、月选择器
     */
    private void showDatePickerPopWindow() {
        // Opens on the stored month or day, or on today if nothing has been picked yet. A month is
        // also kept as a full yyyy-MM-dd string.
        String curDate = curTab == TAB_MONTH ? (curMonth == null ? DateUtil.getNowDateYYYYMMDDString() : curMonth) : (curDay == null ? DateUtil.getNowDateYYYYMMDDString() : curDay);
        final DatePicker pickerPopWin = new DatePicker(getActivity(), curDate);
        /*月选择时隐藏日*/
        if (curTab == TAB_MONTH) {
            pickerPopWin.setDayVisibility(false);
        } else {
            pickerPopWin.setDayVisibility(true);
        }

        pickerPopWin.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the picker and sets the background alpha back to 1f before storing the
                // choice.
                pickerPopWin.dismiss();
                pickerPopWin.backgroundAlpha(1f);

                //隐藏日选择器，表明为月选择器
                if (curTab == TAB_MONTH) {
                    curMonth = sf_yyyyMMdd.format(pickerPopWin.getPickedCalendar().getTime());
                } else {
                    curDay = sf_yyyyMMdd.format(pickerPopWin.getPickedCalendar().getTime());
                }
                setInitLineChart();
            }
        });
        pickerPopWin.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 周选择器
     */
    private void showWeekPickerPopWindow() {

        // Picking a week only stores the first date of the chosen interval. setInitLineChart later
        // works out the week's start and end from it.
        final WeekPicker pickerPopWin = new WeekPicker(getActivity(), curWeekItemIndex);
        pickerPopWin.setSubmitListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickerPopWin.dismiss();
                pickerPopWin.backgroundAlpha(1f);
                curWeekItemIndex = pickerPopWin.getCurrentItem();
                // The interval text has its two ends joined by "——". The first end uses dots, and
                // they are swapped for dashes so stringToDateYYYYMMDD can parse it. For example,
                // an interval whose first part is year.month.day becomes year-month-day.
                String weekInterval = pickerPopWin.getWeekInterval().trim();
                String[] weeks = weekInterval.split("——");
                curWeek = weeks[0].replace(".", "-");
                setInitLineChart();
            }
        });
        pickerPopWin.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /*
    获取最新1条血氧数据
     */
    private void Get_Datas_ListNewestTPs() {
        final RequestEntity<BOData> requestEntity = new RequestEntity<>();
        // Requests only the single newest reading ({count} is 1) for the current uid.
        String url = Contants.APIURL.GET_DATAS_LISTNEWSETBLOODOXYGEN.getUrl();
        url = url.replace("{uid}", uid).replace("{count}", "1");
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.headers(requestEntity.getHeader())
                .build().
                execute(new JsonCallBack<ResponseEntity<ArrayList<BOData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a network error the toast shows and the panel falls back to "- -"
                        // placeholders. setInitLineChart is not called here, so the chart is not
                        // reloaded.
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        updateRecentMeasureResult(null);
                    }

                    @Override
                    public void onResponse(final ResponseEntity<ArrayList<BOData>> response, RequestCall requestCall) {
                        // A screen left while the call was in flight has no activity or resources to show it.
                        if (getActivity() == null) return;
                        // Both OK outcomes fall through to setInitLineChart. An empty list shows
                        // the no-data view but still loads the chart range.
                        if (response.isOK()) {
                            if (response.getRstData().size() == 0) {
                                setEmptyView(false);
                            } else {
                                BOData data = response.getRstData().get(0);
                                updateRecentMeasureResult(data);
                            }
                        } else {
                            updateRecentMeasureResult(null);
                            // For error code 105 a PhoneAndVerificationWindow opens with the
                            // server message and the contact's phone. Submitting it repeats this
                            // same request and closes the window.
                            if (response.getErrorCode() == 105) {
                                final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(), response.getRstMsg(), mContactData.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    @Override
                                    public void submitResult(String phone, String verificationCode) {
                                        Get_Datas_ListNewestTPs();
                                        window.dismiss();
                                    }
                                });
                                window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                            // Failures return early, so the chart range is loaded only after an OK
                            // response.
                            return;
                        }
                        setInitLineChart();
                    }
                });
    }

    /*
    更新最近一次血氧测量结果
     */
    private void updateRecentMeasureResult(BOData deviceId) {
        // Any call, even one with null, switches from the empty or loading view back to the data
        // panel.
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        // Null stands for "no reading available": the type label stays generic and the time and
        // value show "- -".
        if (deviceId == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
            return;
        }
        // The self-test source string gets the manual label, and any other source gets the device
        // label.
        if (deviceId.getDataSourse().trim().equals("自测")) {
            tv_recentMeasureType.setText("测量时间—手动");
        } else
            tv_recentMeasureType.setText("测量时间—设备");
        tv_recentMeasureTime.setText(deviceId.getTestTime());
        // A nonzero rank colours the value red, and rank 0 keeps it black.
        if (deviceId.getRank() != 0)
            tv_value.setTextColor(getResources().getColor(R.color.red_item));
        else
            tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
        tv_value.setText(deviceId.getBloodOxygenValue() + "");
    }

    /**
     * 时间轴选择后获取数据
     */
    public void setInitLineChart() {
        String curTabDate = "";
        String curDateStart = "";
        String curDateEnd = "";
        switch (curTab) {
            case TAB_DAY:
                // With nothing picked yet, each tab falls back to today's date.
                curTabDate = curDay == null ? sf_yyyyMMdd.format(new Date()) : curDay;
                Date day = DateUtil.stringToDateYYYYMMDD(curTabDate);
                formatter = "HH:mm";
                curDateStart = curTabDate;
                curDateEnd = DateUtil.getBackOrAddDate(day, 1);
                break;
            case TAB_WEEK:
                curTabDate = curWeek == null ? sf_yyyyMMdd.format(new Date()) : curWeek;
                Date week = DateUtil.stringToDateYYYYMMDD(curTabDate);
                formatter = "MM-dd HH:mm";
                curDateStart = DateUtil.getStartDayOfWeekString(week);
                // Only the week label is set inside the switch, as start and last day with dots in
                // place of dashes. The day and month labels are built after the switch.
                tv_chooseDate.setText(curDateStart.replace("-", ".") + "-" + DateUtil.getLastDayOfWeek(week).replace("-", "."));
                curDateEnd = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(week)), 1);
                break;
            case TAB_MONTH:
                curTabDate = curMonth == null ? sf_yyyyMMdd.format(new Date()) : curMonth;
                Date month = DateUtil.stringToDateYYYYMMDD(curTabDate);
                formatter = "MM-dd HH:mm";
                curDateStart = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(month));
                curDateEnd = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(month));
                break;
        }
        // curTabDate is always yyyy-MM-dd, so the split gives year, month and day in temp[0..2].
        String[] temp = curTabDate.split("-");
        if (curTab == TAB_MONTH) {
            tv_chooseDate.setText(temp[0] + "年" + temp[1] + "月");
        } else if (curTab == TAB_DAY) {
            tv_chooseDate.setText(temp[0] + "年" + temp[1] + "月" + temp[2] + "日");
        }
        GetBloodOxygenByTime(curDateStart, curDateEnd);
    }

    /*通过时间获取时间段血氧数据*/
    private void GetBloodOxygenByTime(final String from, final String to) {
        final RequestEntity<BOData> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_DATAS_LISTBLOODOXYGEN.getUrl();
        // Fills the {uid}, {From} and {To} placeholders of the range URL.
        url = url.replace("{uid}", uid).replace("{From}", from).replace("{To}", to);
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.headers(requestEntity.getHeader())
                .build().
                execute(new JsonCallBack<ResponseEntity<ArrayList<BOData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        list_Datas.clear();
                        // On a network error, listeners are given null rather than stale readings.
                        HealthDataManager.getInstance().notifyBloodOxygenInfo(null, formatter);
                    }

                    @Override
                    public void onResponse(final ResponseEntity<ArrayList<BOData>> response, RequestCall requestCall) {
                        if (getActivity() == null) return;
                        // A failed response resets the newest-reading panel and, for error code
                        // 105, offers verification before retrying this range. The chart is not
                        // notified in this case.
                        if (!response.isOK()) {
                            updateRecentMeasureResult(null);
                            if (response.getErrorCode() == 105) {
                                final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(), response.getRstMsg(), mContactData.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    @Override
                                    public void submitResult(String phone, String verificationCode) {
                                        GetBloodOxygenByTime(from, to);
                                        window.dismiss();
                                    }
                                });
                                window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                            return;
                        }
                        list_Datas.clear();
                        // A missing rstData is treated like an empty result.
                        if (response.isOK() && response.getRstData() != null) {
                            list_Datas.addAll(FormatData(response.getRstData()));
                        }
                        // An empty result is sent as null, not as an empty list, so listeners only
                        // have to check for null.
                        if (list_Datas.size() == 0) {
                            HealthDataManager.getInstance().notifyBloodOxygenInfo(null, formatter);
                        } else {
                            HealthDataManager.getInstance().notifyBloodOxygenInfo(list_Datas, formatter);
                        }
                    }
                });
    }

    /**
     * Reverses the server list in place and returns that same list. For example, [a, b, c] becomes
     * [c, b, a].
     */
    private ArrayList<BOData> FormatData(ArrayList<BOData> list) {
        Collections.reverse(list);
        return list;
    }

    /**
     * Both states hide the data panel and show the empty layout. true shows the loading image and
     * text, and false shows the error image with the blood-oxygen empty text.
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
            tv_NoData.setText(R.string.empty_BO);
        }
    }

    /**
     * Removes the three registrations made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
        HealthDataManager.getInstance().removeCarePatientCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled activity changes nothing.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            // Coming back from LoadMoreDataActivity refreshes both the newest reading and the
            // current chart range.
            case LOAD_MOREDATA:
                //更新界面数据
                Get_Datas_ListNewestTPs();
                setInitLineChart();
                break;
        }
    }
}
