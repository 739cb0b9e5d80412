/*
 * Shows one contact's blood-sugar readings: a header with the newest reading, and a three-page
 * day/week/month chart pager whose pages are ChartBSFragment instances. onCreate reads the contact
 * from the arguments, registers with the HealthDataManager singleton for member-change, load-more
 * and care-patient events, and builds the pager adapter before onCreateView binds the views;
 * onDestroy removes the same three registrations. A member change or a returned LOAD_MOREDATA
 * result runs GetNewestBloodSugar, and its successful response calls setInitLineChart.
 * setInitLineChart turns the selected tab and picked date into a From/To range, and
 * GetBloodSugarByTime sends the fetched list to the chart pages through notifyBloodSugarInfo. Tab
 * switches and date picks rerun setInitLineChart.
 */
package com.ralbedor.healthservicedoctor.fragment.internet_of_things_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;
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

public class BloodSugarFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback,HealthDataManager.CarePatientCallback{
    private ScrollView rootView;
    private final static String ARG_PARAM1 = "param1";
    /**
     * onPageSelected maps pager positions 0, 1 and 2 to TAB_DAY, TAB_WEEK and TAB_MONTH.
     */
    private final static int TAB_DAY = 100, TAB_WEEK = 101, TAB_MONTH = 102;
    /**
     * CHOOSE_DATE is the view tag that onClick dispatches on; LOAD_MOREDATA is the request code
     * given to LoadMoreDataActivity and matched in onActivityResult.
     */
    private final static int CHOOSE_DATE=3,LOAD_MOREDATA = 4;
    /**
     * Static, so every instance reads and writes one value; initView resets it to TAB_WEEK to
     * match the page it selects.
     */
    public static int curTab = TAB_WEEK;
    /**
     * Chart label pattern chosen per tab by setInitLineChart and sent with every
     * notifyBloodSugarInfo call.
     */
    private String formatter= "MM-dd";
    /**
     * Formats picked dates and range bounds as yyyy-MM-dd, the form that
     * DateUtil.stringToDateYYYYMMDD parses back.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    private LinearLayout no_data_layout,llty_data;
    private View measure_type_layout,newest_data_layout;
    private ImageView iv_loading;
    private TextView tv_NoData, tv_recentMeasureType, tv_recentMeasureTime, tv_item, tv_value, tv_unit, tv_chooseDate;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private MyFragmentPageAdapter pagerAdapter;
    private Fragment fragment1, fragment2, fragment3;
    /**
     * Each stays null until the user picks a date on that tab, and setInitLineChart falls back to
     * today while it is null.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;
    /**
     * WeekPicker position of the last chosen week, passed back in so the picker reopens there.
     */
    private int curWeekItemIndex = 0;
    /**
     * Insertion order fixes the page order, so 日, 周 and 月 become positions 0, 1 and 2 to match the
     * tab constants.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<String, Fragment>();
    private String imId = "";
    /**
     * Substituted into the {UserId} placeholder of both request URLs; it stays empty until a
     * contact supplies it.
     */
    private String uid = "";
    private ContactData mContactData = null;
    /**
     * Reused between range requests: each response clears it before refilling.
     */
    private ArrayList<BSData> list_Datas = new ArrayList<>();
    /**
     * The contact travels as a Serializable argument so that onCreate can read it back.
     */
    public static BloodSugarFragment newInstance(ContactData contactData) {
        BloodSugarFragment fragment = new BloodSugarFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, contactData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets the chart pages reach the pager; it is null until initView has run.
     */
    public CustomViewPager getDateViewPager(){
        return viewPager;
    }

    /**
     * Builds the three chart pages with indexes 0 to 2 and this fragment as their target. The
     * adapter uses the child fragment manager, so the pages are nested in this fragment.
     */
    private void parseIntent () {
        fragment1 = ChartBSFragment.newInstance(this, 0);
        fragment2 = ChartBSFragment.newInstance(this, 1);
        fragment3 = ChartBSFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ContactData contactData = (ContactData) getArguments().getSerializable(ARG_PARAM1);
            if (contactData != null) {
                mContactData = contactData;
                // Appending "" turns the numeric user id into the string used in URLs.
                uid = contactData.getUId() + "";
                imId = contactData.getIM_ID();
            }
        }
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        HealthDataManager.getInstance().addCarePatientCallback(this);
        // The adapter must exist before initView calls setAdapter.
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a ScrollView, because carePatient passes this view to
        // ScrollScreenShotAction.
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_blood_sugar, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView () {
        llty_data=(LinearLayout)rootView.findViewById(R.id.llty_data);
        no_data_layout=(LinearLayout)rootView.findViewById(R.id.no_data_layout);
        iv_loading=(ImageView)rootView.findViewById(R.id.iv_empty);
        tv_NoData=(TextView)rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_BS);
        measure_type_layout=rootView.findViewById(R.id.measure_type_layout);
        tv_recentMeasureType=(TextView)measure_type_layout.findViewById(R.id.item_type);
        tv_recentMeasureTime=(TextView)measure_type_layout.findViewById(R.id.item_time);
        newest_data_layout=rootView.findViewById(R.id.newest_data_layout);
        tv_item=(TextView)newest_data_layout.findViewById(R.id.tv_item);
        tv_value=(TextView)newest_data_layout.findViewById(R.id.tv_value);
        tv_unit=(TextView)newest_data_layout.findViewById(R.id.tv_unit);
        tv_item.setText("血糖值");
        tv_unit.setText("mmol/L");
        View choose_date_layout= rootView.findViewById(R.id.choose_date_layout);
        tv_chooseDate = (TextView) choose_date_layout.findViewById(R.id.item_date);
        View tab_with_viewpager_layout= rootView.findViewById(R.id.tab_with_viewpager_layout);
        tabLayout = (TabLayout) tab_with_viewpager_layout.findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) tab_with_viewpager_layout.findViewById(R.id.viewpager);
        // The integer tag is what onClick parses to choose the action.
        tv_chooseDate.setTag(CHOOSE_DATE);
        tv_chooseDate.setOnClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener is added after this call, so onPageSelected does not fire for
        // it; curTab is therefore set by hand to match.
        viewPager.setCurrentItem(1);
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so that the indicator width and pager height are set after layout; resetHeight(1)
        // matches the week page selected above.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout,20,20);
                viewPager.resetHeight(1);
            }
        });
    }

    @Override
    public void resMemberInfo(ContactData contactData) {
        // A fragment that is not visible to the user ignores the broadcast, so only the visible
        // one reloads.
        if (!getUserVisibleHint()) return;

        // mContactData is seeded from the arguments and replaced here. callLoadMoreActivity and
        // the 105 handling dereference it.
        mContactData = contactData;
        if (mContactData != null) {
            uid = mContactData.getUId() + "";
            imId = mContactData.getIM_ID();
        }
        // Shows the loading state until GetNewestBloodSugar's response replaces it.
        setEmptyView(true);
        GetNewestBloodSugar();
    }

    @Override
    public void callLoadMoreActivity() {
        if (!getUserVisibleHint()) return;
        // LoadMoreDataActivity reports back with LOAD_MOREDATA, which onActivityResult uses to
        // reload.
        LoadMoreDataActivity.fragmentStartForResult(this, 1001,
                mContactData.getIM_ID(), LOAD_MOREDATA);
    }
    @Override
    public void carePatient() {
        if (!getUserVisibleHint()) return;
        // Captures the whole scroll content and sends it with the contact's imId.
        new ScrollScreenShotAction(getActivity(),rootView,imId).execute();
    }

    @Override
    public void onClick(View v) {
        // Any view using this listener must carry a tag whose text parses as an int.
        int viewTag=Integer.parseInt(v.getTag().toString());
        switch(viewTag) {
            case CHOOSE_DATE:
                // The week tab uses the week picker, while the day and month tabs share the date
                // picker.
                if(curTab==TAB_WEEK){
                    showWeekPickerPopWindow();
                    break;
                }else{
                    showDatePickerPopWindow();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
    @Override
    public void onPageSelected(int index) {
        // Resizes the pager to the page just selected, since the pages can differ in height.
        viewPager.resetHeight(index);
        switch (index) {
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
        // Reloads the chart for the new tab's range.
        setInitLineChart();
    }
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    private void showDatePickerPopWindow() {
        // Seeds the picker with the current tab's stored pick, or today if nothing has been
        // picked.
        String time=curTab==TAB_MONTH?(curMonth!=null?curMonth:DateUtil.getNowDateYYYYMMDDString()):(curDay!=null?curDay:DateUtil.getNowDateYYYYMMDDString());
        final DatePicker picker= new DatePicker(getActivity(), time);
        if(curTab==TAB_MONTH){
            // On the month tab the day wheel is hidden; the stored value is still a full
            // yyyy-MM-dd date, but setInitLineChart only uses its year and month.
            picker.setDayVisibility(false);
        }else{
            picker.setDayVisibility(true);
        }
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                if (curTab == TAB_MONTH) {
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                } else {
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }
                // Reloads the chart for the newly picked date on the current tab.
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showWeekPickerPopWindow(){
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                curWeekItemIndex = picker.getCurrentItem();
                // The interval text is split on "——", and its first part has its dots turned to
                // dashes so it parses as yyyy-MM-dd; curWeek therefore holds the week's start
                // date.
                String date = picker.getWeekInterval().trim();
                String[] dates = date.split("——");
                curWeek = dates[0].replace(".", "-");
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Requests the newest readings for uid with {Count} set to 4, but only element 0 is shown. A
     * network error toasts and shows placeholders without reloading the chart.
     */
    private void GetNewestBloodSugar() {
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_DATAS_LISTNEWESTBSS.getUrl().replace("{UserId}", uid).replace("{Count}", "4");
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<BSData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall call1) {
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                updateRecentMeasureResult(null);
            }

            @Override
            public void onResponse(final ResponseEntity<ArrayList<BSData>> responseEntity, RequestCall call) {
                // A screen left while the call was in flight has no activity or resources to show it.
                if (getActivity() == null) return;
                if (!responseEntity.isOK()) {
                    updateRecentMeasureResult(null);
                    // Error code 105 opens a PhoneAndVerificationWindow built from the server
                    // message and the contact's phone; submitting it reruns this same request.
                    if(responseEntity.getErrorCode()==105){
                        final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(),responseEntity.getRstMsg(),mContactData.getPhone());
                        window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                            @Override
                            public void submitResult(String content,String url) {
                                GetNewestBloodSugar();
                                window.dismiss();
                            }
                        });
                        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                }
                // An empty list shows the empty-data layout in place of the header, and the chart
                // range is still requested.
                if(responseEntity.getRstData().size()==0){
                    setEmptyView(false);
                }else{
                    updateRecentMeasureResult(responseEntity.getRstData().get(0));
                }
                setInitLineChart();
            }
        });
    }

    /**
     * null shows dash placeholders. Otherwise, a source of "自测" labels the reading as manual and
     * any other source as device, and a BSRank other than "0" turns the value red.
     */
    private void updateRecentMeasureResult(BSData newestBsData) {
        // Both branches first swap the loading or empty layout back for the data layout.
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        if (newestBsData == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
        } else {
            tv_recentMeasureType.setText(newestBsData.getSource().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
            tv_recentMeasureTime.setText(newestBsData.getTestTime());
            if (!newestBsData.getBSRank().trim().equals("0")) {
                tv_value.setTextColor(getResources().getColor(R.color.red_item));
            } else {
                tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
            }
            tv_value.setText("" + newestBsData.getBs());
        }
    }

    /**
     * Derives From, To, the label pattern and the date label from curTab. On the day tab with no
     * pick, today is From and To is getBackOrAddDate(today, 1). On the week tab, From is the start
     * of the week and To is getBackOrAddDate applied with 1 to the week's last day. On the month
     * tab, the range runs from the first day of the month to the first day of the next month.
     */
    public void setInitLineChart() {
        String datetime = "";
        String From= "";
        String To= "";
        switch (curTab) {
            case TAB_DAY:
                datetime = curDay;
                if (datetime == null) {
                    datetime = sf_yyyyMMdd.format(new Date());
                }
                Date todayDate = DateUtil.stringToDateYYYYMMDD(datetime);
                formatter = "HH:mm";
                From= datetime;
                To= DateUtil.getBackOrAddDate(todayDate,1);
                break;
            case TAB_WEEK:
                datetime = curWeek;
                if (datetime == null) {
                    datetime = sf_yyyyMMdd.format(new Date());
                }
                Date whatWeekDate = DateUtil.stringToDateYYYYMMDD(datetime);
                formatter = "MM-dd HH:mm";
                From = DateUtil.getStartDayOfWeekString(whatWeekDate);
                // The week label is set here as start-end with dots; the code after the switch
                // only labels the day and month tabs.
                tv_chooseDate.setText(From.replace("-",".")+"-"
                        +DateUtil.getLastDayOfWeek(whatWeekDate).replace("-","."));
                To = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(whatWeekDate)),1);
                break;
            case TAB_MONTH:
                datetime = curMonth;
                if (datetime == null) {
                    datetime = sf_yyyyMMdd.format(new Date());
                }
                Date whatMonthDate = DateUtil.stringToDateYYYYMMDD(datetime);
                formatter = "MM-dd HH:mm";
                From = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(whatMonthDate));
                To = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(whatMonthDate));
                break;
        }
        // datetime is yyyy-MM-dd, so the split yields year, month and day parts for the labels.
        String[] data1 = datetime.split("-");
        if(curTab==TAB_MONTH){
            tv_chooseDate.setText(data1[0] + "年" + data1[1] + "月");
        }else if(curTab==TAB_DAY){
            tv_chooseDate.setText(data1[0] + "年" + data1[1] + "月" + data1[2] + "日");
        }
        GetBloodSugarByTime(From, To);
    }

    /**
     * Fetches readings between From and To and broadcasts them to the chart pages; From and To are
     * final so the retry callback can reuse them.
     */
    private void GetBloodSugarByTime(final String From, final String To) {
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_DATAS_LISTBSS.getUrl().replace("{UserId}", uid).replace("{From}", From)
                .replace("{To}",To);
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<BSData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall call1) {
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                // On a network error the list is cleared and null is broadcast so the charts show
                // no data.
                list_Datas.clear();
                HealthDataManager.getInstance().notifyBloodSugarInfo(null,formatter);
            }

            @Override
            public void onResponse(final ResponseEntity<ArrayList<BSData>> responseEntity, RequestCall call) {
                if (getActivity() == null) return;
                if (!responseEntity.isOK()) {
                    // A server-side failure also resets the newest-reading header to placeholders.
                    updateRecentMeasureResult(null);
                    if(responseEntity.getErrorCode()==105){
                        final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(),responseEntity.getRstMsg(),mContactData.getPhone());
                        window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                            @Override
                            public void submitResult(String content,String url) {
                                // Reruns the request with the same From and To after verification.
                                GetBloodSugarByTime(From,To);
                                window.dismiss();
                            }
                        });
                        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    return;
                }
                list_Datas.clear();
                if (responseEntity.isOK() && responseEntity.getRstData()!= null) {
                    list_Datas.addAll(FormatData(responseEntity.getRstData()));
                }
                // An empty result is sent as null rather than as an empty list.
                if(list_Datas.size()==0){
                    HealthDataManager.getInstance().notifyBloodSugarInfo(null,formatter);
                }else{
                    // Sends the field itself, which the next response clears and refills.
                    HealthDataManager.getInstance().notifyBloodSugarInfo(list_Datas,formatter);
                }
            }
        });
    }

    /**
     * Reverses the server's order in place and returns the same list object.
     */
    private ArrayList<BSData> FormatData(ArrayList<BSData> responseEntitylist) {
        Collections.reverse(responseEntitylist); // 倒序排列
        return responseEntitylist;
    }
    /**
     * true shows the loading image and text; false shows the error image with the no-blood-sugar
     * message.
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
            tv_NoData.setText(R.string.empty_BS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the three registrations made in onCreate so the singleton stops calling this
        // fragment.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
        HealthDataManager.getInstance().removeCarePatientCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing, so no reload happens.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == LOAD_MOREDATA) {
            // GetNewestBloodSugar's successful response also calls setInitLineChart, so the range
            // is requested again by that path.
            GetNewestBloodSugar();
            setInitLineChart();
        }
    }
}
