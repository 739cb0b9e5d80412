/*
 * Shows a contact's blood-pressure readings: a card with the newest systolic, diastolic and
 * heart-rate values, plus day, week and month chart pages in a tabbed pager. The contact arrives
 * as a serialized argument, or later through the HealthDataManager singleton, whose member-change,
 * load-more and care-patient callbacks are registered in onCreate and removed in onDestroy. A
 * refresh first fetches the newest reading. On success, setInitLineChart turns the current tab and
 * its chosen date into a from/to range, and GetBloodPressureByTime fetches that range. The range
 * results are not drawn here but passed to HealthDataManager.notifyBloodPressureInfo together with
 * a time pattern.
 */
package com.ralbedor.healthservicedoctor.fragment.internet_of_things_data;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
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
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link BloodPressureFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BloodPressureFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback, HealthDataManager.CarePatientCallback {

    /**
     * Bundle key under which newInstance stores the contact and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Tag value put on the date label so onClick can tell which view was clicked.
     */
    private final static int CHOOSE_DATE = 3;

    /**
     * Request code for the load-more activity; onActivityResult refreshes only when it sees this
     * code.
     */
    private final static int LOAD_MOREDATA = 4;

    /**
     * Root of the inflated layout, and also the view captured by the screenshot action in
     * carePatient.
     */
    private ScrollView rootView;

    private LinearLayout llty_data;
    private LinearLayout no_data_layout;
    private ImageView iv_loading;
    private TextView tv_NoData;
    private TextView tv_recentMeasureType;
    private TextView tv_recentMeasureTime;
    private TextView tv_high;
    private TextView tv_low;
    private TextView tv_heartRate;
    private TextView tv_chooseDate;

    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    // There are three tabs at most.
    private final static int TAB_DAY = 100;
    private final static int TAB_WEEK = 101;
    private final static int TAB_MONTH = 102;
    /**
     * Static, so one value is shared by every instance of this class. initView resets it to the
     * week tab, and onPageSelected keeps it in step with pager positions 0, 1 and 2.
     */
    public static int curTab = TAB_WEEK;

    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;


    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Time pattern sent along with the chart data; setInitLineChart sets it to "HH:mm" for a day
     * and "MM-dd HH:mm" for a week or month.
     */
    private String formatter = "MM-dd";
    /**
     * Dates chosen in the pickers, held as yyyy-MM-dd strings; null means the tab falls back to
     * today. The month value keeps a day part too, so setInitLineChart can still split it into
     * three fields.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;
    /**
     * Position last picked in the week picker, handed back when the picker opens again so it
     * starts on the same week.
     */
    private int curWeekItemIndex = 0;

    private MyFragmentPageAdapter pagerAdapter;
    /**
     * LinkedHashMap keeps the insertion order day, week, month, which matches the position-to-tab
     * mapping in onPageSelected.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private String imId = "";
    /**
     * uid fills the {UserId} slot of both request URLs; imId is passed to the screenshot action
     * and the load-more activity.
     */
    private String uid = "";
    private ContactData mContactData = null;

    /**
     * Reused buffer for range results; each successful response clears it before refilling, so
     * points from an earlier range never mix with new ones.
     */
    private ArrayList<BPData> list_Datas = new ArrayList<>();

    /**
     * The contact goes into the fragment arguments rather than a field, so it is restored when the
     * system recreates the fragment.
     */
    public static BloodPressureFragment newInstance(ContactData param1) {
        BloodPressureFragment fragment = new BloodPressureFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null until onCreateView has run initView.
     */
    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    /**
     * Builds the three chart pages with indexes 0, 1 and 2, plus the adapter. It must run in
     * onCreate because initView, called later from onCreateView, sets this adapter on the pager.
     */
    private void parseIntent() {
        fragment1 = ChartBPFragment.newInstance(this, 0);
        fragment2 = ChartBPFragment.newInstance(this, 1);
        fragment3 = ChartBPFragment.newInstance(this, 2);

        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContactData = (ContactData) getArguments().getSerializable(ARG_PARAM1);
            // A null contact leaves uid and imId at their initial values.
            if (mContactData != null){
                uid = "" + mContactData.getUId();
                imId = mContactData.getIM_ID();
            }
        }
        // Each registration here is undone in onDestroy, so the singleton stops calling back into
        // a destroyed fragment.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        HealthDataManager.getInstance().addCarePatientCallback(this);

        parseIntent();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_blood_pressure, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        llty_data=rootView.findViewById(R.id.llty_data);
        no_data_layout=rootView.findViewById(R.id.no_data_layout);
        iv_loading=rootView.findViewById(R.id.iv_empty);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_BP);
        // The type and time views sit inside included layouts, so each is looked up within its own
        // container rather than from the root.
        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);

        tv_high = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives1);
        tv_low = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives2);
        tv_heartRate = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives3);
        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);

        // The tag is what onClick parses to pick the action.
        tv_chooseDate.setTag(CHOOSE_DATE);
        tv_chooseDate.setOnClickListener(this);

        viewPager.setAdapter(pagerAdapter);
        // Opens on the week page, position 1. The page listener is only added afterwards, so
        // curTab is set by hand to match.
        viewPager.setCurrentItem(1);
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so the indicator width and pager height are applied after the tab layout has been
        // laid out; the height reset uses position 1, the page opened above.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(),tabLayout, 20,20);
                viewPager.resetHeight(1);
            }
        });
    }

    @Override
    public void resMemberInfo(ContactData contactData) {
        // The singleton calls every registered instance, so only a fragment whose user-visible
        // hint is true reacts.
        if (!getUserVisibleHint()) return;
        mContactData = contactData;
        if (mContactData != null) {
            uid = "" + mContactData.getUId();
            imId = mContactData.getIM_ID();
        }
        // Shows the loading state until the newest-reading request answers;
        // updateRecentMeasureResult or setEmptyView(false) then replaces it.
        setEmptyView(true);
        Get_Datas_ListNewestBPs();
    }

    @Override
    public void callLoadMoreActivity() {
        if (!getUserVisibleHint()) return;
        // The result comes back to onActivityResult under the LOAD_MOREDATA request code.
        LoadMoreDataActivity.fragmentStartForResult(this, 1000
                , mContactData.getIM_ID(), LOAD_MOREDATA);
    }

    @Override
    public void carePatient() {
        if (!getUserVisibleHint()) return;
        // Takes a screenshot of the whole scroll view, tagged with the contact's imId.
        new ScrollScreenShotAction(getActivity(), rootView, imId).execute();
    }

    @Override
    public void onClick(View v) {
        // Only CHOOSE_DATE is handled. The week tab gets the week picker, while the day and month
        // tabs share the date picker.
        int flag = Integer.parseInt(v.getTag().toString());
        switch (flag) {
            case CHOOSE_DATE:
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

    @Override
    public void onPageSelected(int position) {
        // Resizes the pager for the new page, maps the position to a tab, then reloads the chart
        // for that tab's remembered date.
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

    private void showDatePickerPopWindow() {
        String used_date = null;
        // The picker starts on the tab's remembered date, or on today when none has been picked.
        if (curTab == TAB_MONTH) {
            used_date = curMonth != null ? curMonth : DateUtil.getNowDateYYYYMMDDString();
        } else {
            used_date = curDay != null ? curDay : DateUtil.getNowDateYYYYMMDDString();
        }
        final DatePicker datePicker = new DatePicker(getActivity(), used_date);
        if (curTab == TAB_MONTH) {
            // The month tab hides the day column, so only year and month can be chosen.
            datePicker.setDayVisibility(false);
        } else {
            datePicker.setDayVisibility(true);
        }
        datePicker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.dismiss();
                datePicker.backgroundAlpha(1f);
                if (curTab == TAB_MONTH) {
                    // Stored as a full yyyy-MM-dd even for the month tab, which keeps the
                    // three-part split in setInitLineChart valid.
                    curMonth = sf_yyyyMMdd.format(datePicker.getPickedCalendar().getTime());
                } else {
                    curDay = sf_yyyyMMdd.format(datePicker.getPickedCalendar().getTime());
                }
                setInitLineChart();
            }
        });
        datePicker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showWeekPickerPopWindow() {

        final WeekPicker myWeekPickerPopWindow = new WeekPicker(getActivity(), curWeekItemIndex);

        // 设置按钮监听
        myWeekPickerPopWindow.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myWeekPickerPopWindow.dismiss();
                myWeekPickerPopWindow.backgroundAlpha(1f);
                curWeekItemIndex = myWeekPickerPopWindow.getCurrentItem();
                // The picker's interval text is two dates joined by "——". Taking the first half
                // and turning dots into dashes gives the start day in the yyyy-MM-dd form, for
                // example "yyyy.MM.dd——yyyy.MM.dd" becomes "yyyy-MM-dd".
                String weekStr = myWeekPickerPopWindow.getWeekInterval().trim().split("——")[0].replace(".", "-");
                curWeek = weekStr;
                setInitLineChart();
            }
        });

        myWeekPickerPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void Get_Datas_ListNewestBPs() {
        RequestEntity<BPData> reqEntity = new RequestEntity<>();
        // Count is fixed at "1", so only the newest reading is requested.
        String url = Contants.APIURL.GET_DATAS_LISTNEWESTBPS.getUrl().replace("{UserId}", uid).replace("{Count}", "1");
        OkHttpUtils.get().url(url).headers(reqEntity.getHeader()).build().
                execute(new JsonCallBack<ResponseEntity<ArrayList<BPData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // A screen left while the call was in flight has no activity or resources to show it.
                        if (getActivity() == null) return;
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        // On a network error the card falls back to placeholder dashes, and the
                        // chart is not reloaded.
                        updateRecentMeasureResult(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BPData>> response, RequestCall requestCall) {
                        if (getActivity() == null) return;
                        if (!response.isOK()) {
                            // On a server error the card shows placeholders, and no chart range is
                            // requested from this branch.
                            updateRecentMeasureResult(null);
                            // 105: the user must verify by phone before the data can be read
                            if (response.getErrorCode() == 105){
                                final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(),response.getRstMsg(),mContactData.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    @Override
                                    public void submitResult(String phone, String verificationCode) {
                                        // Repeats the same newest-reading request once the
                                        // verification window is submitted.
                                        Get_Datas_ListNewestBPs();
                                        window.dismiss();
                                    }
                                });
                                window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        } else {
                            // An empty list swaps in the no-data view. The chart range is still
                            // loaded in both cases.
                            if (response.getRstData().size() == 0) {
                                setEmptyView(false);
                            } else {
                                BPData entity = response.getRstData().get(0);
                                updateRecentMeasureResult(entity);
                            }
                            setInitLineChart();
                        }
                    }
                });
    }

    /**
     * Each format resource holds the markers value1, value2 and value3, replaced by label, number
     * and unit, and the result is rendered as HTML.
     */
    private void updateRecentMeasureResult(BPData entity) {
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        // All three values start with the normal format and are switched to the abnormal one
        // below.
        String format1 = getResources().getString(R.string.measure_bp_normal_value);
        String format2 = getResources().getString(R.string.measure_bp_normal_value);
        String format3 = getResources().getString(R.string.measure_bp_normal_value);

        if (entity == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_high.setText(Html.fromHtml(format1.replace("value1", "收缩压").replace("value2", "- -").replace("value3", "mmHg")));
            tv_low.setText(Html.fromHtml(format2.replace("value1", "舒张压").replace("value2", "- -").replace("value3", "mmHg")));
            tv_heartRate.setText(Html.fromHtml(format3.replace("value1", "心率").replace("value2", "- -").replace("value3", "bpm")));
            return;
        }

        // A source equal to the self-measured marker gets the manual label; any other source gets
        // the device label.
        tv_recentMeasureType.setText(entity.getSource().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
        tv_recentMeasureTime.setText(entity.getTestTime());
        // A blood-pressure rank other than "0" marks both systolic and diastolic values abnormal,
        // while the heart-rate rank affects only the heart-rate line.
        if (!entity.getBPRank().trim().equals("0")) {
            format1 = getResources().getString(R.string.measure_bp_abnormal_value);
            format2 = getResources().getString(R.string.measure_bp_abnormal_value);
        }

        if (!entity.getHRRank().trim().equals("0")) {
            format3 = getResources().getString(R.string.measure_bp_abnormal_value);
        }

        tv_high.setText(Html.fromHtml(format1.replace("value1", "收缩压").replace("value2", "" + entity.getHigh()).replace("value3", "mmHg")));
        tv_low.setText(Html.fromHtml(format2.replace("value1", "舒张压").replace("value2", "" + entity.getLow()).replace("value3", "mmHg")));

        // An empty heart rate shows the same "- -" used for placeholders.
        String heartRate = TextUtils.isEmpty(entity.getHeartRate()) ? "- -" : entity.getHeartRate();

        tv_heartRate.setText(Html.fromHtml(format3.replace("value1", "心率").replace("value2", heartRate).replace("value3", "bpm")));
    }

    /**
     * Called from page changes, both pickers, the newest-reading response and onActivityResult. It
     * sets formatter and the date label, then requests readings from startTime to endTime. The day
     * range runs from the date to DateUtil.getBackOrAddDate(date, 1). The week range runs from the
     * week's start to one day past its last day. The month range runs from the first of the month
     * to the first of the next month.
     */
    public void setInitLineChart() {
        String date = "", startTime = "", endTime = "";
        switch (curTab) {
            case TAB_DAY:
                // With no picked day, today's date is formatted, so the day range starts today.
                date = curDay != null ? curDay : sf_yyyyMMdd.format(new Date());
                Date resDate = DateUtil.stringToDateYYYYMMDD(date);
                formatter = "HH:mm";
                startTime = date;
                endTime = DateUtil.getBackOrAddDate(resDate, 1);
                break;
            case TAB_WEEK:
                date = curWeek != null ? curWeek : sf_yyyyMMdd.format(new Date());
                Date resDate1 = DateUtil.stringToDateYYYYMMDD(date);
                formatter = "MM-dd HH:mm";
                startTime = DateUtil.getStartDayOfWeekString(resDate1);
                // The week label is the start and last day with dots, joined by "-"; the day and
                // month labels are set after the switch.
                tv_chooseDate.setText(startTime.replace("-", ".") + "-" + DateUtil.getLastDayOfWeek(resDate1).replace("-", "."));
                endTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(resDate1)), 1);
                break;
            case TAB_MONTH:
                date = curMonth != null ? curMonth : sf_yyyyMMdd.format(new Date());
                Date resDate2 = DateUtil.stringToDateYYYYMMDD(date);
                formatter = "MM-dd HH:mm";
                startTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(resDate2));
                endTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(resDate2));
                break;
            default:
                break;
        }
        // The yyyy-MM-dd date splits into year, month and day. The month label uses the first two
        // parts, and the day label uses all three.
        String[] strings = date.split("-");
        if (curTab == TAB_MONTH) {
            tv_chooseDate.setText(strings[0] + "年" + strings[1] + "月");
        } else if (curTab == TAB_DAY) {
            tv_chooseDate.setText(strings[0] + "年" + strings[1] + "月" + strings[2] + "日");
        }
        GetBloodPressureByTime(startTime, endTime);
    }

    private void GetBloodPressureByTime(final String startTime, final String endTime) {
        RequestEntity<BPData> reqEntity = new RequestEntity<>();
        // The range from setInitLineChart fills the {From} and {To} slots.
        String url = Contants.APIURL.GET_DATAS_LISTBPS.getUrl().replace("{UserId}", uid).replace("{From}", startTime).replace("{To}", endTime);
        OkHttpUtils.get().url(url).headers(reqEntity.getHeader()).build().
                execute(new JsonCallBack<ResponseEntity<ArrayList<BPData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        list_Datas.clear();
                        // On a network error, listeners receive null, the same signal as an empty
                        // result.
                        HealthDataManager.getInstance().notifyBloodPressureInfo(null, formatter);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BPData>> response, RequestCall requestCall) {
                        if (getActivity() == null) return;
                        list_Datas.clear();
                        if (response.isOK()) {
                            if (response.getRstData() != null) {
                                // The server list is reversed before it is copied into the buffer.
                                list_Datas.addAll(FormatData(response.getRstData()));
                            }
                            if (list_Datas.size() == 0) {
                                HealthDataManager.getInstance().notifyBloodPressureInfo(null, formatter);
                            } else {
                                HealthDataManager.getInstance().notifyBloodPressureInfo(list_Datas, formatter);
                            }
                        } else {
                            // 105: the user must verify by phone before the data can be read
                            if (response.getErrorCode() == 105){
                                final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(),response.getRstMsg(),mContactData.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    @Override
                                    public void submitResult(String phone, String verificationCode) {
                                        GetBloodPressureByTime(startTime,endTime);
                                        window.dismiss();
                                    }
                                });
                                window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }else
                                ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Reverses the list in place and returns the same object, so the response's own list is
     * modified too.
     */
    private ArrayList<BPData> FormatData(ArrayList<BPData> list) {
        Collections.reverse(list);
        return list;
    }

    /**
     * Both states hide the card. true shows the loading image and text, false shows the error
     * image and the empty blood-pressure text.
     */
    private void setEmptyView(boolean flag){
        if(flag){
            llty_data.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.img_loading);
            tv_NoData.setText(R.string.empty_loading);
        }else{
            llty_data.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.empty_error);
            tv_NoData.setText(R.string.empty_BP);
        }
    }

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
        // 0 is Activity.RESULT_CANCELED; a cancelled load-more screen triggers no refresh.
        if (resultCode == 0) {
            return;
        }
        if (requestCode == LOAD_MOREDATA) {
            // Refreshes both the newest-reading card and the current tab's chart range.
            Get_Datas_ListNewestBPs();
            setInitLineChart();
        }
    }
}
