/*
 * Shows a contact's body-temperature readings as a latest-reading panel above a day, week and
 * month chart pager whose three pages are ChartTPFragment instances. The contact comes from the
 * arguments, or from HealthDataManager's member-change callback, which shows the loading view and
 * fetches the newest reading. A successful newest-reading response then calls setInitLineChart,
 * which turns the current tab and picked date into a start and end date and requests the readings
 * in that range. Those readings are not drawn here; they go to
 * HealthDataManager.notifyTemperatureInfo together with a time pattern. Tab switches and date
 * pickers store a date per tab and rerun setInitLineChart.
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
import com.ralbedor.healthservicedoctor.vo.healthdata.TPData;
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
 * Class describe:体温=日、周、月的Tab
 */
public class TemperatureFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback, HealthDataManager.CarePatientCallback {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Request code passed to LoadMoreDataActivity and checked again in onActivityResult to decide
     * whether to refresh.
     */
    private static final int LOAD_MOREDATA = 4;

    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private MyFragmentPageAdapter pagerAdapter;
    ScrollView rootView;

    //日
    private static final int TAB_DAY = 100;
    //周
    private static final int TAB_WEEK = 101;

    //月
    private static final int TAB_MONTH = 102;
    /**
     * This field is static, so the selected tab is shared by every instance; initView resets it
     * to the week tab that is shown first.
     */
    public static int curTab = TAB_WEEK;

    /**
     * Page index 0, 1 and 2 of these is day, week and month; the LinkedHashMap keeps insertion
     * order, so tab titles and pager positions line up with the cases in onPageSelected.
     */
    private Fragment fragment1, fragment2, fragment3;
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();


    //点击选择日期
    private static final int CHOOSE_DATE = 3;
    private TextView tv_chooseDate;
    private TextView tv_recentMeasureType, tv_recentMeasureTime, tv_item, tv_value, tv_unit;
    /**
     * Time pattern sent with every notifyTemperatureInfo call; setInitLineChart overwrites it per
     * tab, so "MM-dd" applies only until its first run.
     */
    private String formatter = "MM-dd";
    /**
     * Static formatter shared by all instances, used for both request range dates and picked dates
     * in yyyy-MM-dd form.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    ImageView iv_loading;
    TextView tv_NoData;
    LinearLayout no_data_layout;
    LinearLayout llty_data;
    /**
     * Each tab keeps its own picked date as a yyyy-MM-dd string; null means today is used in the
     * pickers and in setInitLineChart.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;
    /**
     * WeekPicker item index, stored on submit so the next week picker opens on the previously
     * chosen week.
     */
    private int curWeekItemIndex = 0;

    /**
     * Both stay empty until a contact is known; uid is substituted into the request URLs and imId
     * goes to the screenshot action.
     */
    private String imId = "";
    private String uid = "";
    private ContactData mContactData = null;
    /**
     * Cleared and refilled on each range response, and this same list instance is what
     * notifyTemperatureInfo receives.
     */
    private ArrayList<TPData> list_Datas = new ArrayList<TPData>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 联系人对象.
     * @return A new instance of fragment TemperatureFragment.
     */
    public static TemperatureFragment newInstance(ContactData param1) {
        // The contact travels in the arguments bundle, where onCreate reads it back.
        TemperatureFragment fragment = new TemperatureFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public TemperatureFragment() {
        // Required empty public constructor
    }

    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    /**
     * Builds the three chart pages, each given this fragment and its page index, plus the adapter
     * over them; it runs in onCreate so the adapter exists before initView attaches it to the
     * pager.
     */
    private void parseIntent() {
        fragment1 = ChartTPFragment.newInstance(this, 0);
        fragment2 = ChartTPFragment.newInstance(this, 1);
        fragment3 = ChartTPFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The contact from the arguments is kept in the field, and uid and imId are filled
            // from it.
            mContactData = (ContactData) getArguments().getSerializable(ARG_PARAM1);
            if (mContactData != null) {
                uid = mContactData.getUId() + "";
                imId = mContactData.getIM_ID();
            }
        }
        // Registers this fragment with the HealthDataManager singleton; the matching removals are
        // in onDestroy.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        HealthDataManager.getInstance().addCarePatientCallback(this);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_temperature, container, false);
        // Views are still looked up by hand in initView after this binding.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // initView needs the adapter from parseIntent and the inflated rootView, so it must run
        // after both.
        llty_data = rootView.findViewById(R.id.llty_data);
        no_data_layout = rootView.findViewById(R.id.no_data_layout);
        iv_loading = rootView.findViewById(R.id.iv_empty);
        tv_NoData = rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_TP);

        /**最近一次检测结果*/
        tv_recentMeasureType = rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);
        tv_item = rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_item);
        tv_value = rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_value);
        tv_unit = rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_unit);
        tv_item.setText("体温");
        tv_unit.setText("℃");

        /***图表部分*/
        //获取日期的id、binSource
        tv_chooseDate = rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        tabLayout = rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);

        //日、周、月Tab
        tv_chooseDate.setTag(CHOOSE_DATE);
        tv_chooseDate.setOnClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Week page is shown first; curTab is set explicitly because the static value may be left
        // over from another instance, and the page listener is added afterwards, so onPageSelected
        // does not fire for this initial selection.
        viewPager.setCurrentItem(1);
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        /**
         * 设置TabLayout指示器宽度
         */
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);
            }
        });
    }

    @Override
    public void resMemberInfo(ContactData mContactData) {
        // Returns early when this fragment is not marked visible to the user, so a hidden instance
        // registered with the manager does nothing.
        if (!getUserVisibleHint()) {
            return;
        }
        this.mContactData = mContactData;
        if (this.mContactData != null) {
            uid = this.mContactData.getUId() + "";
            imId = this.mContactData.getIM_ID();
        }
        // Loading view stays up until the newest reading arrives; the chart refresh follows from
        // GetNewestTemperature's success path.
        setEmptyView(true);
        GetNewestTemperature();
    }


    @Override
    public void callLoadMoreActivity() {
        if (!getUserVisibleHint()) {
            return;
        }
        // mContactData is set from the arguments in onCreate and updated in resMemberInfo.
        LoadMoreDataActivity.fragmentStartForResult(this, 1004, mContactData.getIM_ID(), LOAD_MOREDATA);
    }

    @Override
    public void carePatient() {
        if (!getUserVisibleHint()) {
            return;
        }
        // Captures the whole scroll view, not only the visible part, and passes imId with it.
        ScrollScreenShotAction action = new ScrollScreenShotAction(getActivity(), rootView, imId);
        action.execute();
    }

    @Override
    public void onClick(View v) {
        //日期
        if (Integer.parseInt(v.getTag().toString()) == CHOOSE_DATE) {
            // The week tab gets the week picker; day and month share the DatePicker, where the
            // month tab hides the day column.
            if (curTab == TAB_WEEK) {
                showWeekPickerPopWindow();
            } else {
                showDatePickerPopWindow();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager height is recomputed for the newly selected page before the chart is reloaded.
        viewPager.resetHeight(position);
        // Any position outside 0 to 2 leaves curTab unchanged.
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
        //更新日期、图表、List
        setInitLineChart();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //显示日期选择对话框
    private void showDatePickerPopWindow() {
        // Picker starts on the stored date for the active tab, or today when none has been picked
        // yet.
        String showDay = null;
        if (curTab == TAB_MONTH) {
            if (curMonth == null) {
                showDay = DateUtil.getNowDateYYYYMMDDString();
            } else {
                showDay = curMonth;
            }
        } else {
            if (curDay == null) {
                showDay = DateUtil.getNowDateYYYYMMDDString();
            } else {
                showDay = curDay;
            }
        }
        final DatePicker picker = new DatePicker(getActivity(), showDay);
        if (curTab == TAB_MONTH) {
            picker.setDayVisibility(false);
        } else {
            picker.setDayVisibility(true);
        }
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                // Month keeps a full yyyy-MM-dd string, but setInitLineChart only uses it to find
                // the month's first day and to build the year-month label.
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

    private void showWeekPickerPopWindow() {
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                curWeekItemIndex = picker.getCurrentItem();
                // The interval text is cut at "——" and its dots turned into dashes, so
                // "yyyy.MM.dd——yyyy.MM.dd" yields the first day as "yyyy-MM-dd", which
                // setInitLineChart then parses.
                String week = picker.getWeekInterval().trim().split("——")[0].replace(".", "-");
                curWeek = week;
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    //获取最新1个体温数据
    private void GetNewestTemperature() {
        RequestEntity mRequest = new RequestEntity();
        // Fills the {uid} and {count} placeholders; a count of 1 asks for only the newest reading.
        String sUrl = Contants.APIURL.GET_DATAS_LISTNEWESTTEMPERTURE.getUrl().replace("{uid}", uid).replace("{count}", "1");
        OkHttpUtils.get()
                .url(sUrl)
                .headers(mRequest.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<ArrayList<TPData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // On a failed call the panel shows "- -" placeholders and the chart is not
                // refreshed.
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                updateRecentMeasureResult(null);
            }

            @Override
            public void onResponse(final ResponseEntity<ArrayList<TPData>> mResponse, RequestCall requestCall) {
                // A screen left while the call was in flight has no activity or resources to show it.
                if (getActivity() == null) return;
                // A non-OK response also shows the placeholders; error code 105 opens a
                // phone-verification window with the contact's phone, and submitting it reruns
                // this request, while other codes just stop here without a chart refresh.
                if (!mResponse.isOK()) {
                    updateRecentMeasureResult(null);
                    if (mResponse.getErrorCode() == 105) {
                        final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(),
                                mResponse.getRstMsg(), mContactData.getPhone());
                        window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                            @Override
                            public void submitResult(String VFCode, String phone) {
                                GetNewestTemperature();
                                window.dismiss();
                            }
                        });
                        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                }

                // An empty result shows the no-data view instead of the panel, but the chart range
                // is requested in both cases.
                if (mResponse.getRstData().size() == 0) {
                    setEmptyView(false);
                } else {
                    updateRecentMeasureResult(mResponse.getRstData().get(0));
                }
                //刷新图表
                setInitLineChart();
            }
        });
    }


    //更新最近一次测量结果
    private void updateRecentMeasureResult(TPData mTPData) {
        // Shows the data panel and hides the empty layout first, so even the null case replaces a
        // loading or error view.
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        if (mTPData == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
            return;
        }

        // A source of "自测" after trimming selects the manual label; any other source selects the
        // device label.
        tv_recentMeasureType.setText(mTPData.getDataSourse().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
        tv_recentMeasureTime.setText(mTPData.getTestTime());

        // A nonzero rank draws the value in the red item color, zero in near-black.
        if (mTPData.getRank() != 0) {
            tv_value.setTextColor(getResources().getColor(R.color.red_item));
        } else {
            tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
        }
        tv_value.setText(mTPData.getTempValue());
    }


    /**
     * 设置图表
     */
    public void setInitLineChart() {
        // 折线显示开始时间
        String timeStart = "";
        // 折线显示结束时间
        String timeEnd = "";
        // 当前选择的日期
        String showDay = "";
        // Each case picks the stored date or today, then derives the range: the day tab uses that
        // day and DateUtil.getBackOrAddDate with offset 1; the week tab uses the week's start day
        // and offset 1 from its last day; the month tab uses the first day of the month and of the
        // next month.
        switch (curTab) {
            case TAB_DAY:
                showDay = curDay;
                if (curDay == null) {
                    showDay = sf_yyyyMMdd.format(new Date());
                }
                Date curDate_s = DateUtil.stringToDateYYYYMMDD(showDay);
                formatter = "HH:mm";
                timeStart = showDay;
                timeEnd = DateUtil.getBackOrAddDate(curDate_s, 1);
                break;
            case TAB_WEEK:
                showDay = curWeek;
                if (curWeek == null) {
                    showDay = sf_yyyyMMdd.format(new Date());
                }
                Date curWeekDay = DateUtil.stringToDateYYYYMMDD(showDay);
                formatter = "MM-dd HH:mm";
                timeStart = DateUtil.getStartDayOfWeekString(curWeekDay);
                // The week label is set here from the week's first and last day with dashes turned
                // into dots, which is why the label code below skips the week tab.
                tv_chooseDate.setText(timeStart.replace("-", ".") + "-" + DateUtil.getLastDayOfWeek(curWeekDay).replace("-", "."));
                timeEnd = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(curWeekDay)), 1);
                break;
            case TAB_MONTH:
                showDay = curMonth;
                if (curMonth == null) {
                    showDay = sf_yyyyMMdd.format(new Date());
                }
                Date curMonthDay = DateUtil.stringToDateYYYYMMDD(showDay);
                formatter = "MM-dd HH:mm";
                timeStart = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(curMonthDay));
                timeEnd = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(curMonthDay));
                break;
        }
        // showDay is always yyyy-MM-dd, so the split gives year, month and day parts: the month
        // tab shows year 年 month 月, and the day tab adds the day with 日.
        String tabTime = showDay;
        String timeArray[] = tabTime.split("-");
        if (curTab == TAB_MONTH) {
            tabTime = timeArray[0] + "年" + timeArray[1] + "月";
            tv_chooseDate.setText(tabTime);
        } else if (curTab == TAB_DAY) {
            tabTime = timeArray[0] + "年" + timeArray[1] + "月" + timeArray[2] + "日";
            tv_chooseDate.setText(tabTime);
        }


        // The request uses the range just computed; formatter has already been updated for the tab
        // that the response will be drawn with.
        GetTemperatureByTime(timeStart, timeEnd);
    }

    /**
     * 按时间段获取体温数据
     *
     * @param from
     * @param to
     */
    private void GetTemperatureByTime(final String from, final String to) {
        //获得体温数据
        RequestEntity mRequest = new RequestEntity();
        // Fills {uid}, {From} and {To} with the range dates built in setInitLineChart.
        String sUrl = Contants.APIURL.GET_DATAS_LISTTEMPERTURE.getUrl().replace("{uid}", uid).replace("{From}", from).replace("{To}", to);
        OkHttpUtils.get()
                .url(sUrl)
                .headers(mRequest.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<ArrayList<TPData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                // On a failed call the old readings are dropped and listeners get null instead of
                // stale data.
                list_Datas.clear();
                HealthDataManager.getInstance().notifyTemperatureInfo(null, formatter);
            }

            @Override
            public void onResponse(final ResponseEntity<ArrayList<TPData>> mResponse, RequestCall requestCall) {
                if (getActivity() == null) return;
                // A non-OK response resets the latest-reading panel too, and the verification
                // window for error code 105 retries with the same from and to.
                if (!mResponse.isOK()) {
                    updateRecentMeasureResult(null);
                    if (mResponse.getErrorCode() == 105) {
                        final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(),
                                mResponse.getRstMsg(), mContactData.getPhone());
                        window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                            @Override
                            public void submitResult(String VFCode, String phone) {
                                GetTemperatureByTime(from, to);
                                window.dismiss();
                            }
                        });
                        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                }
                // Clearing before adding keeps only readings from this range; a null data field
                // leaves the list empty.
                list_Datas.clear();
                if (mResponse.isOK() && mResponse.getRstData() != null) {
                    list_Datas.addAll(FormatData(mResponse.getRstData()));
                }
                // An empty list is sent as null, matching the error path.
                if (list_Datas.size() == 0) {
                    HealthDataManager.getInstance().notifyTemperatureInfo(null, formatter);
                } else {
                    HealthDataManager.getInstance().notifyTemperatureInfo(list_Datas, formatter);
                }

            }
        });
    }

    /**
     * Reverses the list in place and returns the same object, so the response's own list ends up
     * in the reverse of the order the server sent.
     */
    private ArrayList<TPData> FormatData(ArrayList<TPData> array) {
        Collections.reverse(array);
        return array;
    }

    //空白数据
    private void setEmptyView(boolean isShowLoading) {
        // Both states hide the data panel; true shows the loading image and text, false the error
        // image and the no-temperature text.
        if (isShowLoading) {
            llty_data.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.img_loading);
            tv_NoData.setText(R.string.empty_loading);
        } else {
            llty_data.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.empty_error);
            tv_NoData.setText(R.string.empty_TP);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton so it stops calling this destroyed fragment.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
        HealthDataManager.getInstance().removeCarePatientCallback(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled screen refreshes nothing.
        if (resultCode == 0) {
            return;
        }
        // Both calls run, and a successful newest-reading response calls setInitLineChart again,
        // so the range can be requested twice.
        if (requestCode == LOAD_MOREDATA) {
            GetNewestTemperature();
            setInitLineChart();
        }
    }
}
