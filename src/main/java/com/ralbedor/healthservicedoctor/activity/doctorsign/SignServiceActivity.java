/*
 * Runs the doctor-side signing flow for one citizen: load the service packages of the doctor's
 * first group, pick one, pick its service items and a sign period, show the agreement, capture a
 * signature and submit the signing record. Picking a package in dealWithServicePackage resets the
 * dates, members and item adapter and then loads that package's items; the item selection and the
 * month count twoDateMonthNumber together drive the prices shown. The date rows first fetch the
 * server time and then open a year-based or a month-based picker, depending on the package's
 * conditions. Confirm validates the form, may check eligibility with the server, and shows the
 * agreement; the signature then arrives in onActivityResult and triggers the submit, a removal
 * broadcast and finish.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.ChoosePeopleActivity;
import com.ralbedor.healthservicedoctor.adapter.DoctorSignServiceNewAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DataHolder;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.SignServiceTools;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.ToolsUtils;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.ViewAgreementBean;
import com.ralbedor.healthservicedoctor.vo.ViewAgreementParams;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ListConfirmCitizensBean;
import com.ralbedor.healthservicedoctor.vo.signservice.CanSignPackageItemParam;
import com.ralbedor.healthservicedoctor.vo.signservice.CreateHSESignInfo;
import com.ralbedor.healthservicedoctor.vo.signservice.HSEServiceBag;
import com.ralbedor.healthservicedoctor.vo.signservice.HSEServicePackage;
import com.ralbedor.healthservicedoctor.vo.signservice.LoadFamilyGroup;
import com.ralbedor.healthservicedoctor.vo.signservice.SignedMemberModel;
import com.ralbedor.healthservicedoctor.widget.popwindow.ChooseCardWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeDialog;
import com.ralbedor.healthservicedoctor.widget.popwindow.SignProtocolWindow2;
import com.ralbedor.healthservicedoctor.widget.popwindow.SingleTextViewPicker2;
import com.ralbedor.healthservicedoctor.widget.popwindow.YearAndMonthPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * Form state lives in fields that the click listeners, the network callbacks and the picker
 * callbacks all read and write, so the order in which these fire decides what gets submitted.
 */
public class SignServiceActivity extends BaseCompatActivity {

    public static final String EXTRA_KEY_DOCID = "extra_key_docid";
    public static final String EXTRA_KEY_TEAMNAME = "extra_key_teamname";
    public static final String EXTRA_KEY_AREANAME = "extra_key_areaname";
    public static final String EXTRA_KEY_GROUPID = "extra_key_groupid";
    public static final String EXTRA_KEY_SERVICEAREAID = "extra_key_serviceAreaId";
    public static final String EXTRA_KEY_NEWSIGN = "extra_key_new_sign";

    /**
     * The citizen bean travels under "data" and is read back by parseIntent, and the new-sign flag
     * later chooses the sign type sent by createHSESignInfo. FLAG_ACTIVITY_SINGLE_TOP reuses an
     * instance already at the top of the task instead of creating a second one; in that case
     * onCreate and parseIntent do not run again for the new intent.
     */
    public static void startActivity(Context context,
                                     ListConfirmCitizensBean listConfirmCitizensBean,
                                     boolean isNewSign) {
        Intent intent = new Intent(context, SignServiceActivity.class);
        intent.putExtra("data", listConfirmCitizensBean);
        intent.putExtra(EXTRA_KEY_NEWSIGN, isNewSign);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_signservice)
    ListView lvSignservice;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    private TextView tvDoctorGroup;
    private TextView tvServicePackage;
    private TextView tvSignDateStart;
    private TextView tvSignDateEnd;
    private TextView tvUserName;
    private TextView tvUserIdCard;
    private DoctorSignServiceNewAdapter adapter;
    private ListConfirmCitizensBean listConfirmCitizensBean;

    /**
     * Defaults to true, and parseIntent uses the same default, so a launch without the flag counts
     * as a new signing.
     */
    private boolean isNewSign = true;

    private RecyclerView recyclerview;
    private CommonAdapter adapterFamilyMember;
    /**
     * Tiles for the horizontal member strip. The last element is always null and is drawn as the
     * "编辑" tile, so the real members are every element before it, and a size of 1 means no member
     * is chosen. Every place that rebuilds the list (onCreate, dealWithServicePackage,
     * onActivityResult) appends that null again at the end.
     */
    private ArrayList<LoadFamilyGroup.MembersBean> list_people = new ArrayList<>();

    @BindView(R.id.cb_selectAll)
    CheckBox cbSelectAll;
    private RadioButton cbPerson, cbFamily;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Records which date row was tapped: true for start, false for end. It is set before
     * getSysTime and read later in that request's response and in the month picker callback, so it
     * must not change between the tap and those callbacks.
     */
    private boolean isStartDateSelect = false;
    /**
     * The package chosen in dealWithServicePackage. It is null until the first selection, and
     * while it is null the getSysTime response only closes the progress dialog.
     */
    private HSEServicePackage hseServicePackageValue;
    private String packageId = "";
    private int twoDateMonthNumber = 0;//签约月数，用于计算价格
    /**
     * The chosen package's SIGN_FORM code as the server returns it. The values checked are
     * PACKAGE_SIGN_FORM_PERSON, PACKAGE_SIGN_FORM_PERSON_FAMILY and PACKAGE_SIGN_FORM_FAMILY. The
     * code decides which family views are shown and is mapped to PERSONAL or FAMILY in the
     * requests.
     */
    private String signForm = "";
    /**
     * Agreement template id of the chosen package; viewAgreement sends it.
     */
    private String PROTOCAL_ID = "";
    /**
     * Stays true until dealWithServicePackage runs once. While it is true, a non-empty package
     * list response selects its first entry instead of opening the picker.
     */
    private boolean isFirstEnter = true;
    /**
     * llFamilyChoose holds the person/family radio buttons. llFamilyContent holds the member
     * strip, and its visibility decides whether members are sent by viewAgreement and
     * createHSESignInfo.
     */
    private LinearLayout llFamilyChoose, llFamilyContent;


    /**
     * Both signature screens use this request code, so a hand-drawn signature and a photographed
     * one return through the same branch of onActivityResult.
     */
    public static final int REQUEST_SIGNATURE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. parseIntent must run before initListViewHead, which reads the citizen
        // bean. initListViewHead creates the recycler view that initRecyclerViewAdapter needs. The
        // null edit tile must be in list_people before its adapter is built. The package request
        // is sent last, and only when the user has at least one group.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_service);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("签约服务");
        userInfo = UserSession.getInstance().getUserInfo();
        // The select-all box stays hidden; HSEServiceBagListByPackageId only resets its checked
        // state and its text.
        cbSelectAll.setVisibility(View.INVISIBLE);
        cbSelectAll.setChecked(false);
        parseIntent();
        initListViewHead();
        // Strikes through the original price. Every place that refreshes the prices applies this
        // flag again after setting the text.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        list_people.add(null);
        initRecyclerViewAdapter();
        // Only the first group's service area is used, here and in the package row's click
        // listener.
        if (userInfo.getGroups().size() > 0) {
            ListHSEServicePackageByInstituionId(userInfo.getGroups().get(0).getServiceAreaId());
        }

    }

    /**
     * Reads the citizen bean and the new-sign flag written by startActivity. initListViewHead and
     * every request dereference the bean without a null check, so any launch must supply it.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null){
            listConfirmCitizensBean = (ListConfirmCitizensBean) getIntent().getSerializableExtra("data");
            isNewSign = intent.getBooleanExtra(EXTRA_KEY_NEWSIGN, true);
        }
    }

    @OnClick({R.id.tv_all, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                break;
            case R.id.tv_sure:
                break;
        }
    }


    /**
     * The sign period as it is sent to the server. The tvSure listener sets both values from the
     * date rows, padded to full dates, before calling CanSignPackageItem or viewAgreement.
     * onActivityResult later passes them to createHSESignInfo, so they must still hold that range
     * when the signature comes back.
     */
    private String fromTime = "";
    private String toTime = "";
    /**
     * This is also read at construction. onCreate reads it again from the session before any use.
     */
    private UserInfo userInfo = UserSession.getInstance().getUserInfo();

    public void getSysTime() {
        // Fetches the server's current time and uses it, in place of the device clock whenever it
        // parses, as the anchor for the date pickers. The data is passed whole to the year picker.
        // On the month path, its first two "-"-separated parts are taken as year and month.
        showProgressDialog("处理中", null, null);
        String URL = Contants.APIURL.GET_GETSYSTIME.getUrl();
        RequestEntity<String> requestEntity = new RequestEntity();

        OkHttpUtils
                .get()
                .url(URL)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            dismissProgressDialog();
                            if (hseServicePackageValue != null) {
                                String SIGN_YEAR_CONDITION = hseServicePackageValue.getSIGN_YEAR_CONDITION();
                                // Packages with one of these three year conditions choose a whole
                                // period from a year-based window, instead of choosing a start
                                // month and an end month.
                                if (SIGN_YEAR_CONDITION != null && (SIGN_YEAR_CONDITION.equals("PACKAGE_SIGN_YEAR_HALF") || SIGN_YEAR_CONDITION.equals("PACKAGE_SIGN_YEAR_WHOLE") || SIGN_YEAR_CONDITION.equals("PACKAGE_SIGN_YEAR_WHOLE_HALF"))) {
                                    selectDatePopupWindow(response.getRstData(), hseServicePackageValue.getSIGN_YEAR_CONDITION(),
                                            hseServicePackageValue.getSIGN_YEAR_AHEAD());
                                } else {
                                    // The device year and month are only fallbacks. They are
                                    // replaced below when the server time contains "-" and its
                                    // parts parse.
                                    int year = Calendar.getInstance().get(Calendar.YEAR);
                                    int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                                    // Fallbacks when a field does not parse: min 0 months, max 120
                                    // months, and -1 for the month condition, which means there is
                                    // none.
                                    int min = 0;
                                    try {
                                        min = Integer.parseInt(hseServicePackageValue.getSIGN_MIN_MONTHS());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    int max = 120;
                                    try {
                                        max = Integer.parseInt(hseServicePackageValue.getSIGN_MAX_MONTHS());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    int SIGN_MONTH_CONDITION = -1;
                                    try {
                                        SIGN_MONTH_CONDITION = Integer.parseInt(hseServicePackageValue.getSIGN_MONTH_CONDITION());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // monthString is only used in the branches where a month
                                    // condition is set, and there it is rebuilt with zero padding
                                    // below.
                                    String monthString = month + "";
                                    if (response.getRstData().contains("-")){
                                        try {
                                            year = Integer.parseInt(response.getRstData().split("-")[0]);
                                            month = Integer.parseInt(response.getRstData().split("-")[1]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if ( SIGN_MONTH_CONDITION != -1 ){
                                        // With a month condition, SignServiceTools moves the
                                        // server year and month by that condition and returns them
                                        // as {year, month}. The month is then padded to two
                                        // digits: 7 becomes "07" and 11 stays "11".
                                        int[] yearAndMonth = new SignServiceTools(SignServiceActivity.this)
                                                .calculationYearAndMonth(month, year, SIGN_MONTH_CONDITION);
                                        year = yearAndMonth[0];
                                        month = yearAndMonth[1];
                                        if (month < 10){
                                            monthString = "0" + month;
                                        }else {
                                            monthString = month + "";
                                        }
                                    }
                                    // The picker takes zero-based month counts, so for min 12 and
                                    // max 36 it receives 11 and 35. An unparsed min leaves
                                    // min_index at -1, which passes the checks below only when
                                    // SIGN_MIN_MONTHS is empty.
                                    int min_index = min - 1;
                                    int max_index = max - 1;
                                    //设置时间选择器的数据
                                    if (isStartDateSelect) {
                                        //选择开始时间
                                        if ( SIGN_MONTH_CONDITION != -1 ){
                                            // With a month condition the start is fixed to the
                                            // first day of the computed month and no picker opens.
                                            // Any end is cleared because it was chosen against the
                                            // old start.
                                            tvSignDateStart.setText(year + "-" + monthString + "-" + "01");
                                            tvSignDateEnd.setText("");
                                            isCallCanSigiMethod();
                                        }else {
                                            // Each invalid setting (a negative min index, a
                                            // negative max index, or min above max) shows "套餐无效"
                                            // and returns before any picker opens. For example, a
                                            // max of 0 months gives max_index -1.
                                            if (!hseServicePackageValue.getSIGN_MIN_MONTHS().equals("") && min_index < 0) {
                                                ToastUtil.showShortToast("套餐无效");
                                                return;
                                            }
                                            if (max_index < 0) {
                                                ToastUtil.showShortToast("套餐无效");
                                                return;
                                            }
                                            if (min_index > max_index) {
                                                ToastUtil.showShortToast("套餐无效");
                                                return;
                                            }
                                            // For the start picker, the server year and month are
                                            // passed as both the first and the second year/month
                                            // pair, with isSameTime false.
                                            selectMonthPopupWindow(false, year, month, year, month, min_index, max_index);
                                        }
                                    } else {//选择结束时间
                                        // The end row's listener already requires a start, and the
                                        // start text is checked again here because it is parsed
                                        // just below.
                                        if (tvSignDateStart.getText().toString().equals("")) {
                                            ToastUtil.showShortToast("请先选择开始日期");
                                            return;
                                        }
                                        if (!hseServicePackageValue.getSIGN_MIN_MONTHS().equals("") && min_index < 0) {
                                            ToastUtil.showShortToast("套餐无效");
                                            return;
                                        }
                                        if (max_index < 0) {
                                            ToastUtil.showShortToast("套餐无效");
                                            return;
                                        }
                                        if (min_index > max_index) {
                                            ToastUtil.showShortToast("套餐无效");
                                            return;
                                        }
                                        String startDate = tvSignDateStart.getText().toString();
                                        // The start text is parsed as year "-" month, the form
                                        // that both start paths write. Its year and month go to
                                        // the picker as the second pair, after the server year and
                                        // month.
                                        int start_year = Integer.parseInt(startDate.split("-")[0]);
                                        int start_month = Integer.parseInt(startDate.split("-")[1]);
                                        // isSameTime is true only when the package has no month
                                        // condition.
                                        if ( SIGN_MONTH_CONDITION != -1 ) {
                                            selectMonthPopupWindow(false, year, month, start_year, start_month, min_index, max_index);
                                        }else {
                                            selectMonthPopupWindow(true, year, month, start_year, start_month, min_index, max_index);
                                        }
                                    }
                                }
                            }
                        } else {
                            // For a failed response the server's error message is shown and no
                            // picker opens.
                            dismissProgressDialog();
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 输出协议
     */
    private void viewAgreement(String fromTime, String toTime) {
        // Builds the agreement preview request from the current form. If the server returns
        // content, it shows that content in SignProtocolWindow2, whose submit button leads to the
        // signature chooser. The tvSure listener calls this directly for personalized packages;
        // otherwise it runs once CanSignPackageItem is accepted.
        UserInfo user = UserSession.getInstance().getUserInfo();
        List<SignedMemberModel> familyMemberList = new ArrayList<>();
        // Skips the null "编辑" tile. Like createHSESignInfo, this only sends the chosen
        // members when the family section is visible.
        if (llFamilyContent.getVisibility() == View.VISIBLE)
        for (LoadFamilyGroup.MembersBean familyListBean : list_people) {
            if(familyListBean!=null){
                SignedMemberModel signedMemberModel = new SignedMemberModel();
                signedMemberModel.setFamilyGroupId(familyListBean.getFamilyGroupId());
                signedMemberModel.setID(familyListBean.getID());
                signedMemberModel.setMemberId(familyListBean.getMemberId());
                signedMemberModel.setRelationship(familyListBean.getRelationship());
                signedMemberModel.setUserName(familyListBean.getUserName());
                signedMemberModel.setDictCode(familyListBean.getDictCode());
                familyMemberList.add(signedMemberModel);
            }
        }

        ViewAgreementParams viewAgreementParams = new ViewAgreementParams();
        if (user.getGroups().size() > 0)
            viewAgreementParams.setGroup_id(user.getGroups().get(0).getId());
        // Dates from the year picker use "." separators and are turned into "-" here, so
        // "YYYY.07.01" becomes "YYYY-07-01". Dates from the month picker already use "-" and pass
        // unchanged.
        viewAgreementParams.setFromtime(fromTime.trim().replace(".", "-"));
        viewAgreementParams.setTotime(toTime.trim().replace(".", "-"));
        // The package items come from the adapter built for the current package, and
        // getCheckItemIds is given that package's id.
        viewAgreementParams.setPackages(adapter.getCheckItemIds(packageId));
        viewAgreementParams.setUid(listConfirmCitizensBean.getId() + "");
        viewAgreementParams.setMembers(familyMemberList);
        viewAgreementParams.setAgreementTemplateId(PROTOCAL_ID);
        // Person-only packages send PERSONAL and family packages send FAMILY. Any other code, such
        // as PACKAGE_SIGN_FORM_PERSON_FAMILY, sends FAMILY only when the loop above collected at
        // least one member, that is, when the family content was visible and held a member.
        if (signForm.equals("PACKAGE_SIGN_FORM_PERSON")){
            viewAgreementParams.setSignForm("PERSONAL");
        }else if(signForm.equals("PACKAGE_SIGN_FORM_FAMILY")){
            viewAgreementParams.setSignForm("FAMILY");
        }else {
            if (familyMemberList.size() > 0){
                viewAgreementParams.setSignForm("FAMILY");
            }else {
                viewAgreementParams.setSignForm("PERSONAL");
            }
        }
        // The citizen is the first party and the doctor's first group the second party. With no
        // group, the group id and the second-party name are left unset.
        viewAgreementParams.setFirstPartySignName(listConfirmCitizensBean.getName());
        if (user.getGroups().size() > 0)
            viewAgreementParams.setSecondPartySignName(user.getGroups().get(0).getName());
        viewAgreementParams.setOperDoctorName(user.getName());
        viewAgreementParams.setOperDoctorPhone(user.getMobile());

        showProgressDialog("处理中", null, null);
        RequestEntity<ViewAgreementParams> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(viewAgreementParams);
        String URL = Contants.APIURL.POST_VIEWAGREEMENT.getUrl();
        OkHttpUtils
                .postString()
                .url(URL)
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ViewAgreementBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ViewAgreementBean> response, RequestCall requestCall) {
                        // The progress dialog is closed before branching, so it closes on both
                        // outcomes.
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // A success without content shows "签约协议不存在", and the flow stops there.
                            if (response.getRstData().getContent() == null) {
                                ToastUtil.showShortToast("签约协议不存在");
                            } else {
                                // The window is final so that the submit listener can hand it on;
                                // showSignaturePopWindow dismisses it once a signature method is
                                // picked.
                                final SignProtocolWindow2 protocolWindow2 = new SignProtocolWindow2(SignServiceActivity.this);
                                protocolWindow2.loadData(response.getRstData().getContent());
                                protocolWindow2.setSubmitListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showSignaturePopWindow(protocolWindow2);
                                    }
                                });
                                protocolWindow2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void createHSESignInfo(String fromTime, String toTime,String sigImg) {
        // Submits the signing record with the signature string delivered through onActivityResult.
        // It rebuilds the member list and the sign form from the current views, the same way
        // viewAgreement does. Any change to the family section after the preview therefore changes
        // what is submitted.
        showProgressDialog("处理中", null, null);
        UserInfo user = UserSession.getInstance().getUserInfo();
        List<SignedMemberModel> familyMemberList = new ArrayList<>();

        if(llFamilyContent.getVisibility() == View.VISIBLE){//若是家庭签约
            for (LoadFamilyGroup.MembersBean familyListBean : list_people) {
                if(familyListBean!=null){
                    SignedMemberModel signedMemberModel = new SignedMemberModel();
                    signedMemberModel.setFamilyGroupId(familyListBean.getFamilyGroupId());
                    signedMemberModel.setID(familyListBean.getID());
                    signedMemberModel.setMemberId(familyListBean.getMemberId());
                    signedMemberModel.setRelationship(familyListBean.getRelationship());
                    signedMemberModel.setUserName(familyListBean.getUserName());
                    signedMemberModel.setDictCode(familyListBean.getDictCode());
                    familyMemberList.add(signedMemberModel);
                }
            }
        }


        CreateHSESignInfo createHSESignInfoReq = new CreateHSESignInfo();
        createHSESignInfoReq.setUID(listConfirmCitizensBean.getId());
        if (user.getGroups().size() > 0) {
            createHSESignInfoReq.setServerGroupId(user.getGroups().get(0).getId());
        }

        // Unlike viewAgreement, these are not trimmed; only "." is replaced with "-".
        createHSESignInfoReq.setFromTime(fromTime.replace(".", "-"));
        createHSESignInfoReq.setToTime(toTime.replace(".", "-"));
        // Both amounts come from the adapter's selected items over twoDateMonthNumber months, the
        // same calls that fill the price views. A count of 0 is passed unchanged when no period
        // was computed.
        createHSESignInfoReq.setMoney(adapter.getTotalOldPrice(twoDateMonthNumber));
        createHSESignInfoReq.setCurrentMoney(adapter.getTotalPrice(twoDateMonthNumber));
        // The sign type follows the new-sign flag read in parseIntent.
        if (isNewSign) {
            createHSESignInfoReq.setSignType("新签");
        } else {
            createHSESignInfoReq.setSignType("续签");
        }
        createHSESignInfoReq.setGuideDoctorId(user.getId());
        createHSESignInfoReq.setSignChannel("App医生端");//签约渠道
        if (signForm.equals("PACKAGE_SIGN_FORM_PERSON")){
            createHSESignInfoReq.setSignForm("PERSONAL");
        }else if(signForm.equals("PACKAGE_SIGN_FORM_FAMILY")){
            createHSESignInfoReq.setSignForm("FAMILY");
        }else {
            if (familyMemberList.size() > 0){
                createHSESignInfoReq.setSignForm("FAMILY");
            }else {
                createHSESignInfoReq.setSignForm("PERSONAL");
            }
        }

        createHSESignInfoReq.setPackages(adapter.getCheckItemIds(packageId));
        createHSESignInfoReq.setMembers(familyMemberList);
        createHSESignInfoReq.setFirstPartySignName(listConfirmCitizensBean.getName());
        if (user.getGroups().size() > 0)
            createHSESignInfoReq.setSecondPartySignName(user.getGroups().get(0).getName());

        createHSESignInfoReq.setSIGN_IMAGE(sigImg);

        RequestEntity<CreateHSESignInfo> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(createHSESignInfoReq);
        String URL = Contants.APIURL.POST_GREATEHSESIGNINFO.getUrl();
        OkHttpUtils
                .postString()
                .url(URL)
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On success the citizen's id is broadcast, so that lists listening for
                        // the action can drop the record, and then the activity closes.
                        if (response.isOK()) {
                            ToastUtil.showLongToast("签约成功");
                            ArrayList<String> ids = new ArrayList<>();
                            ids.add(listConfirmCitizensBean.getId());
                            sendBroadcastForRemovePerson(ids);
                            finish();
                        } else {
                            // The error message is preferred; when it is empty, rstMsg is shown
                            // instead.
                            if (!response.getErrorMsg().equals("")){
                                ToastUtil.showLongToast(response.getErrorMsg());
                            }else {
                                ToastUtil.showLongToast(response.getRstMsg());
                            }
                        }
                    }
                });
    }

    private void ListHSEServicePackageByInstituionId(String serviceAreaId) {
        // Loads the packages of a service area by filling "{ServerAreaId}" in the URL. onCreate
        // calls it, and so does the package row. Only the first non-empty response that arrives
        // before any selection picks entry 0 automatically; later responses open the picker.
        showProgressDialog("处理中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity();
        String URL = Contants.APIURL.GET_LISTHSESERVICEPACKAGEBYINSTITUIONID.getUrl()
                .replace("{ServerAreaId}", serviceAreaId);
        OkHttpUtils
                .get()
                .url(URL)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HSEServicePackage>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HSEServicePackage>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // With no packages, an empty item adapter replaces the list so that no
                            // items of an earlier package remain. hseServicePackageValue may still
                            // be null at this point.
                            if (response.getRstData().size() == 0) {
                                ToastUtil.showShortToast("没有签约套餐");
                                adapter = new DoctorSignServiceNewAdapter(SignServiceActivity.this, new ArrayList<HSEServiceBag>(),hseServicePackageValue);
                                lvSignservice.setAdapter(adapter);
                            } else {
                                if (isFirstEnter) {
                                    if (response.getRstData().size() > 0){
                                        dealWithServicePackage(response.getRstData().get(0).getNAME(), response.getRstData(), 0);
                                    }
                                } else {
                                    showServicePackagePopWindow(response.getRstData());
                                }
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void showServicePackagePopWindow(final ArrayList<HSEServicePackage> hseServicePackageList) {
        // The names keep the server's order, so the index the picker returns points at the same
        // package in dealWithServicePackage.
        ArrayList<String> name_list = new ArrayList<>();
        for (HSEServicePackage servicePackage : hseServicePackageList) {
            name_list.add(servicePackage.getNAME());
        }
        final SingleTextViewPicker2 picker = new SingleTextViewPicker2(this, name_list, "");
        picker.setMbuttonClickInterface(new SingleTextViewPicker2.buttonClickInterface() {
            @Override
            public void submitClick(String value, int valueIndex) {
                picker.dismiss();
                dealWithServicePackage(value, hseServicePackageList, valueIndex);
            }
        });

        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void HSEServiceBagListByPackageId(String packageId, int isPersonalized) {
        // Loads the chosen package's service items by filling "{PackageId}" in the URL. Each
        // successful response first resets the select-all box, both prices and the button text,
        // and then installs a new adapter in place of the empty one that dealWithServicePackage
        // set.
        showProgressDialog("处理中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity();
        String URL = Contants.APIURL.GET_HSESERVICEBAGLISTBYPACKAGEID.getUrl()
                .replace("{PackageId}", packageId);
        OkHttpUtils
                .get()
                .url(URL)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HSEServiceBag>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HSEServiceBag>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            cbSelectAll.setChecked(false);
                            cbSelectAll.setText("全选");
                            tvOldPrice.setText("原价：0.00");
                            tvNewPrice.setText("0.00");
                            tvSure.setText("确定");
                            // Null or empty data still gets a fresh adapter but no selection
                            // listener, so the prices stay at 0.00.
                            if (response.getRstData() == null || response.getRstData().size() == 0) {
                                adapter = new DoctorSignServiceNewAdapter(SignServiceActivity.this, response.getRstData(), hseServicePackageValue);
                                lvSignservice.setAdapter(adapter);
                            } else {
                                adapter = new DoctorSignServiceNewAdapter(SignServiceActivity.this, response.getRstData(), hseServicePackageValue);
                                lvSignservice.setAdapter(adapter);
                                // The count is the number of items the new adapter already reports
                                // as selected right after it is created.
                                tvSure.setText("确定(" + adapter.getSelectItems().size() + ")");
                                adapter.setDoctorSignServiceAdapterInterface(new DoctorSignServiceNewAdapter.DoctorSignServiceNewAdapterInterface() {
                                    @Override
                                    public void treatmentResult(int count, boolean isSelectAll) {
                                        tvOldPrice.setText("原价：" + adapter.getTotalOldPrice(twoDateMonthNumber));
                                        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        tvNewPrice.setText(adapter.getTotalPrice(twoDateMonthNumber));
                                        tvSure.setText("确定(" + count + ")");

                                    }

                                    @Override
                                    public void onItemTouch() {

                                    }
                                });
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void isCallCanSigiMethod(){
        // Copies the date row texts into fromTime and toTime only when both are non-empty; with
        // either row empty, the previous values stay. The tvSure listener overwrites both anyway
        // before any request is sent.
        String start = tvSignDateStart.getText().toString();
        String end = tvSignDateEnd.getText().toString();
        if (!start.equals("") && !end.equals("")) {
            if (!start.equals(fromTime) || !end.equals(toTime)) {
                fromTime = start;
                toTime = end;
            }
        }
    }

    /**
     * 显示年份差几年选择框
     */
    private void selectDatePopupWindow(String currentYear, String year_condition, String year_interval) {
        // SIGN_YEAR_AHEAD is parsed into the interval, with 0 used when it does not parse.
        // SignServiceTools then builds the choices from the server time, the year condition and
        // that interval.
        int interval = 0;
        try {
            interval = Integer.parseInt(year_interval);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SignServiceTools signServiceTools = new SignServiceTools(SignServiceActivity.this);
        signServiceTools.selectDatePopupWindow(currentYear, year_condition, interval);
        signServiceTools.setiSelectDatePopupWindow(new SignServiceTools.ISelectDatePopupWindow() {
            @Override
            public void datePopupWindowClick(String selectTime) {
                // An empty selection changes nothing. A selection without "~" leaves the rows as
                // they are, but still refreshes the adapter dates and the prices below.
                if (selectTime.equals("")) {
                    return;
                }
                if (selectTime.contains("~")) {
                    tvSignDateStart.setText(selectTime.split("~")[0]);
                    tvSignDateEnd.setText(selectTime.split("~")[1]);
                    isCallCanSigiMethod();
                }
                // The dotted dates from this picker do not split into two "-" parts, so
                // setAdapterFromTimeAndToTime passes them on unchanged.
                setAdapterFromTimeAndToTime();
                if (adapter != null) {
                    // The month count is taken from the text: a choice containing ".07.01" or
                    // ".06.30" is priced as 6 months, anything else as 12. For example, a range
                    // ending on ".06.30" is priced for 6 months.
                    if (selectTime.contains(".07.01") || selectTime.contains(".06.30")) {
                        twoDateMonthNumber = 6;
                    } else {
                        twoDateMonthNumber = 12;
                    }
                    tvOldPrice.setText("原价：" + adapter.getTotalOldPrice(twoDateMonthNumber));
                    tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvNewPrice.setText(adapter.getTotalPrice(twoDateMonthNumber));
                }
            }
        });
    }

    /**
     * 显示年份月份跨选框
     */

    public void selectMonthPopupWindow(boolean isSameTime, int start_year, int start_month,
                                       int current_year, int current_month, int min_index, int max_index) {
        // The arguments go to SignServiceTools unchanged. The callback reads isStartDateSelect
        // when the user picks, not when the picker opens.
        final SignServiceTools signServiceTools = new SignServiceTools(SignServiceActivity.this);
        signServiceTools.selectMonthPopupWindow(isSameTime, start_year,
                start_month, current_year, current_month,min_index, max_index);
        signServiceTools.setiSelectMonthPopupWindow(new SignServiceTools.ISelectMonthPopupWindow() {
            @Override
            public void monthPopupWindowClick(YearAndMonthPicker picker) {
                // Picking a start sets it to the first day of the picked month and clears the end,
                // so an end chosen against the old start is not kept.
                if (isStartDateSelect) {
                    tvSignDateStart.setText(picker.getYearInterval() + "-" + picker.getMonthInterval()
                            + "-" + "01");
                    tvSignDateEnd.setText("");
                    isCallCanSigiMethod();
                } else {
                    // Picking an end sets it to the last day of the picked month via DateUtil, so
                    // the range always covers whole months.
                    tvSignDateEnd.setText(DateUtil.getLastDayOfMonth(Integer.parseInt(picker.getYearInterval()),
                            Integer.parseInt(picker.getMonthInterval())));
                    isCallCanSigiMethod();
                }

                String start = tvSignDateStart.getText().toString();
                String end = tvSignDateEnd.getText().toString();
                setAdapterFromTimeAndToTime();
                // The month count is recomputed only when both rows are set. After a start pick
                // the end is empty, so twoDateMonthNumber keeps its old value until an end is
                // picked. The rows are parsed as year "-" month; for example, months 1 and 12 of
                // one year Y go in as (Y, 1, Y, 12).
                if (!end.equals("") && !start.equals("")) {
                    int start_year = Integer.parseInt(start.split("-")[0]);
                    int start_month = Integer.parseInt(start.split("-")[1]);
                    int end_year = Integer.parseInt(end.split("-")[0]);
                    int end_month = Integer.parseInt(end.split("-")[1]);
                    twoDateMonthNumber = SignServiceTools.getTwoDateMonthNumber(start_year, start_month,
                            end_year, end_month);
                }

                // Prices refresh only once an item adapter exists.
                if (adapter != null) {
                    tvOldPrice.setText("原价：" + adapter.getTotalOldPrice(twoDateMonthNumber));
                    tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvNewPrice.setText(adapter.getTotalPrice(twoDateMonthNumber));
                }
            }
        });
    }

    private void setAdapterFromTimeAndToTime() {
        // Pads the row texts to full dates before handing them, with the citizen id, to the
        // adapter. A "YYYY-MM" start gets "-01" added, and a "YYYY-MM" end becomes the last day of
        // that month. Other forms, including empty or dotted text, pass unchanged. Nothing is
        // handed over while there is no adapter.
        String start = tvSignDateStart.getText().toString();
        String end = tvSignDateEnd.getText().toString();
        String time_start = start;
        String time_end = end;
        if (time_start.split("-").length == 2) {
            time_start = start + "-01";
        }
        if (time_end.split("-").length == 2) {
            int year = Integer.parseInt(end.split("-")[0]);
            int month = Integer.parseInt(end.split("-")[1]);
            time_end = DateUtil.getLastDayOfMonth(year, month);
        }
        if (adapter != null) {
            adapter.setFromTimeAndToTime(time_start, time_end, listConfirmCitizensBean.getId());
        }
    }

    private void initRecyclerViewAdapter() {
        // The adapter is bound to list_people itself, so changing the list and calling
        // notifyDataSetChanged updates the strip. The last position is always drawn as the edit
        // tile.
        adapterFamilyMember = new CommonAdapter<LoadFamilyGroup.MembersBean>(this, R.layout.listitem_familygroup_member2, list_people) {
            @Override
            protected void convert(ViewHolder holder, LoadFamilyGroup.MembersBean familyMemberModel, int position) {
                if (position == list_people.size() - 1) {
                    holder.setImageResource(R.id.iv_member_head, R.drawable.sign_edit);
                    holder.setText(R.id.tv_member_name, "编辑");
                    holder.setTextColor(R.id.tv_member_name, getResources().getColor(R.color.gray));
                } else {
                    // Real members get a head image chosen by their relationship dictCode.
                    holder.setImageResource(R.id.iv_member_head, ToolsUtils.getHeadImageByRelationship(familyMemberModel.getDictCode()));
                    holder.setText(R.id.tv_member_name, familyMemberModel.getUserName());
                    holder.setTextColor(R.id.tv_member_name, getResources().getColor(R.color.black));
                }

            }
        };
        adapterFamilyMember.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Tapping the edit tile opens ChoosePeopleActivity with request code 0, which
                // matches REQUEST_CODE. It passes a copy of the current members without the null
                // tile, plus the citizen id and the sign form. Taps on member tiles do nothing.
                if (position == list_people.size() - 1) {
                    ArrayList<LoadFamilyGroup.MembersBean> arrayList=new ArrayList<> ();
                    for (int i=0;i<(list_people.size()-1);i++){
                        arrayList.add(list_people.get(i));
                    }
                    ChoosePeopleActivity.startForResult(SignServiceActivity.this,
                            listConfirmCitizensBean.getId(), signForm, 0,arrayList);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(adapterFamilyMember);
    }

    /**
     * Request code for the member chooser; it must stay equal to the 0 passed to
     * ChoosePeopleActivity.startForResult in initRecyclerViewAdapter.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned members replace the current ones, and the null tile is appended again so
        // the last element stays the edit tile.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            List<LoadFamilyGroup.MembersBean> familyList = (List<LoadFamilyGroup.MembersBean>) data.getSerializableExtra("extra_key_add_people");
            list_people.clear();
            list_people.addAll(familyList);
            list_people.add(null);
            adapterFamilyMember.notifyDataSetChanged();
        }
        if (requestCode==REQUEST_SIGNATURE && resultCode==RESULT_OK){
            // The signature string is read from DataHolder and cleared right away, so a later
            // result cannot reuse it. A null or empty string shows a toast and nothing is
            // submitted.
            DataHolder holder= DataHolder.getInstance();
            String bitmap = holder.getData();
            holder.setData("");
            if (bitmap == null || bitmap.equals("")) {
                ToastUtil.showShortToast("签名为空");
            } else {
                // Submits with the fromTime and toTime that the tvSure listener set before the
                // agreement was shown.
                createHSESignInfo(fromTime, toTime, bitmap);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void dealWithServicePackage(String value, ArrayList<HSEServicePackage> hseServicePackageList, int valueIndex) {
        // Makes the picked package current and resets everything chosen for the previous one:
        // dates, fromTime/toTime, the month count, the members (back to only the edit tile) and
        // the person radio button. An empty item adapter is shown at once, and the item request's
        // response replaces it.
        isFirstEnter = false;
        tvServicePackage.setText(value);
        hseServicePackageValue = hseServicePackageList.get(valueIndex);
        packageId = hseServicePackageList.get(valueIndex).getSERVICE_PACKAGE_ID();
        signForm = hseServicePackageList.get(valueIndex).getSIGN_FORM();
        PROTOCAL_ID = hseServicePackageList.get(valueIndex).getPROTOCAL_ID();
        // Person-only hides both family sections; person-or-family shows only the radio buttons;
        // family-only shows only the member strip. Any other code leaves both sections as they
        // were.
        if (signForm.equals("PACKAGE_SIGN_FORM_PERSON")){
            llFamilyContent.setVisibility(View.GONE);
            llFamilyChoose.setVisibility(View.GONE);
        }else if(signForm.equals("PACKAGE_SIGN_FORM_PERSON_FAMILY")){
            llFamilyChoose.setVisibility(View.VISIBLE);
            llFamilyContent.setVisibility(View.GONE);
        }else if(signForm.equals("PACKAGE_SIGN_FORM_FAMILY")){
            llFamilyContent.setVisibility(View.VISIBLE);
            llFamilyChoose.setVisibility(View.GONE);
        }
        // For family-only packages the member strip stays visible, because setChecked does not
        // fire cbPerson's click listener, which is the only thing that hides it.
        cbPerson.setChecked(true);
        tvSignDateEnd.setText("");
        tvSignDateStart.setText("");
        fromTime = "";
        toTime = "";
        twoDateMonthNumber = 0;
        list_people.clear();
        list_people.add(null);
        adapterFamilyMember.notifyDataSetChanged();
        adapter = new DoctorSignServiceNewAdapter(SignServiceActivity.this, new ArrayList<HSEServiceBag>(), hseServicePackageValue);
        lvSignservice.setAdapter(adapter);
        HSEServiceBagListByPackageId(packageId, hseServicePackageValue.getIsPersonalized());
    }

    private void initListViewHead() {
        // Builds the header of the list view: the group, package and date rows, the citizen's name
        // and ID number, the member strip and the radio buttons. It also wires the row listeners.
        // The citizen bean and userInfo must already be set.
        View view = View.inflate(this, R.layout.sign_service_head, null);
        tvDoctorGroup = (TextView) view.findViewById(R.id.tv_doctor_group);
        tvServicePackage = (TextView) view.findViewById(R.id.tv_servicePackage);
        tvSignDateStart = (TextView) view.findViewById(R.id.tv_sign_date_start);
        tvSignDateEnd = (TextView) view.findViewById(R.id.tv_sign_date_end);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvUserIdCard = (TextView) view.findViewById(R.id.tv_user_idcard);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayout llFamily = (LinearLayout) view.findViewById(R.id.ll_family);
        llFamilyChoose = (LinearLayout) view.findViewById(R.id.ll_family_choose);
        cbPerson = (RadioButton) view.findViewById(R.id.cb_person);
        cbFamily = (RadioButton) view.findViewById(R.id.cb_family);

        llFamilyContent = (LinearLayout) view.findViewById(R.id.ll_family_content);

        LinearLayout start_date = (LinearLayout) view.findViewById(R.id.ll_sign_date_start);
        LinearLayout llServicePackage = (LinearLayout) view.findViewById(R.id.ll_servicePackage);
        LinearLayout end_date = (LinearLayout) view.findViewById(R.id.ll_sign_date_end);

        // Both family sections stay hidden until a package is picked.
        llFamilyContent.setVisibility(View.GONE);
        llFamilyChoose.setVisibility(View.GONE);

        if (userInfo.getGroups().size() > 0) {
            tvDoctorGroup.setText(userInfo.getGroups().get(0).getName());
        }
        tvUserName.setText(listConfirmCitizensBean.getName());
        tvUserIdCard.setText(listConfirmCitizensBean.getIdentityId());

        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty package name means a package was chosen, since only
                // dealWithServicePackage sets that text.
                if (tvServicePackage.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请先选择签约套餐");
                } else {
                    // The flag is set before the request so that the response knows which row to
                    // fill.
                    isStartDateSelect = true;
                    getSysTime();
                }
            }
        });
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvServicePackage.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请先选择签约套餐");
                } else {
                    if (tvSignDateStart.getText().toString().equals("")) {
                        ToastUtil.showShortToast("请先选择开始时间");
                    } else {
                        isStartDateSelect = false;
                        getSysTime();
                    }
                }
            }
        });
        llServicePackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the first selection isFirstEnter is false, so this opens the picker. If
                // the earlier loads were empty or failed, the next non-empty response still
                // selects the first package automatically.
                if (userInfo.getGroups().size() > 0) {
                    ListHSEServicePackageByInstituionId(userInfo.getGroups().get(0).getServiceAreaId());
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first failure shows its toast. A list_people
                // size of 1 means only the edit tile is present. The adapter is non-null here
                // because a package name is set only by dealWithServicePackage, which also assigns
                // an adapter.
                if (tvServicePackage.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请先选择签约套餐");
                } else if (tvSignDateStart.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请先选择开始时间");
                } else if (tvSignDateEnd.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请先选择结束时间");
                } else if (signForm.equals("PACKAGE_SIGN_FORM_FAMILY") && list_people.size() == 1) {
                    ToastUtil.showShortToast("请至少选择一个家庭成员签约");
                } else if (adapter.getSelectItems().isEmpty()) {
                    ToastUtil.showLongToast("至少要选择一个服务项进行签约");
                } else {
                    // Month-picker starts already have three "-" parts, and dotted year-picker
                    // dates split into one part, so both pass unchanged. Only a bare "YYYY-MM"
                    // text is padded to the first or the last day of the month.
                    fromTime = tvSignDateStart.getText().toString();
                    toTime = tvSignDateEnd.getText().toString();
                    if (fromTime.split("-").length == 2) {
                        fromTime += "-01";
                    }
                    if (toTime.split("-").length == 2) {
                        int year = Integer.parseInt(toTime.split("-")[0]);
                        int month = Integer.parseInt(toTime.split("-")[1]);
                        toTime = DateUtil.getLastDayOfMonth(year, month);
                    }
                    // An isPersonalized value of 0 first asks the server, through
                    // CanSignPackageItem, whether the citizen may sign; any other value goes
                    // straight to the preview.
                    if (hseServicePackageValue.getIsPersonalized() == 0) {
                        CanSignPackageItem(hseServicePackageValue);
                    } else {
                        viewAgreement(fromTime, toTime);
                    }
                }
            }
        });
        // The radio buttons only toggle the member strip. Hiding it means no members are sent and,
        // for person-or-family packages, that the sign form sent is PERSONAL.
        cbPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFamilyContent.setVisibility(View.GONE);
            }
        });
        cbFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFamilyContent.setVisibility(View.VISIBLE);
            }
        });
        // Attaches the built header above the item rows.
        lvSignservice.addHeaderView(view);
    }

    private void showSignaturePopWindow(final SignProtocolWindow2 protocolWindow2) {
        // Offers a hand-drawn or a photographed signature. Either choice closes the agreement and
        // the chooser, restores the window alpha and starts its screen with REQUEST_SIGNATURE. Any
        // label other than the hand-drawn one leads to the photo screen.
        List<String> list_data = new ArrayList<>();
        list_data.add("用户手输电子签名");
        list_data.add("用户签名拍照");
        final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(this, list_data);
        chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String data) {
                protocolWindow2.dismiss();
                chooseCardWindow.dismiss();
                chooseCardWindow.backgroundAlpha(1f);
                if (data.equals("用户手输电子签名")){
                    SignaturePadActivity.startForResult(SignServiceActivity.this,REQUEST_SIGNATURE);
                }else {
                    SignaturePhotoActivity.startForResult(SignServiceActivity.this,REQUEST_SIGNATURE);
                }
            }
        });
        chooseCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Broadcasts the signed ids under "data", with the action
     * "com.ralbedor.adapter.action.REMOVE_RECORD". Nothing is sent for null.
     */
    private void sendBroadcastForRemovePerson(ArrayList<String> userIds) {
        if (userIds == null) return;
        Intent intent = new Intent("com.ralbedor.adapter.action.REMOVE_RECORD");
        intent.putExtra("data", userIds);
        sendBroadcast(intent);
    }

    private void CanSignPackageItem(HSEServicePackage hseServicePackageValue) {
        // Asks the server whether the citizen can sign the package for the padded fromTime and
        // toTime. Only a successful response continues to viewAgreement. Otherwise a NoticeDialog
        // shows the error, both of its buttons only dismiss it, and the flow stops until confirm
        // is tapped again.
        showProgressDialog("处理中", null, null);
        CanSignPackageItemParam canSignPackageItemParam = new CanSignPackageItemParam();
        canSignPackageItemParam.setPackageId(hseServicePackageValue.getSERVICE_PACKAGE_ID());
        canSignPackageItemParam.setUid(listConfirmCitizensBean.getId());
        canSignPackageItemParam.setFromTime(fromTime);
        canSignPackageItemParam.setToTime(toTime);
        RequestEntity<CanSignPackageItemParam> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(canSignPackageItemParam);
        String URL = Contants.APIURL.POST_CANSIGNPACKAGEITEM.getUrl();
        OkHttpUtils
                .postString()
                .url(URL)
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");

                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            viewAgreement(fromTime, toTime);
                        } else {
                            final NoticeDialog noticeDialog = new NoticeDialog(SignServiceActivity.this);
                            noticeDialog.setNoticeContent(response.getErrorMsg());
                            noticeDialog.setCancelButtonText("取消");
                            noticeDialog.setSubmitButtonText("确定");
                            noticeDialog.setSubmitListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noticeDialog.dismiss();
                                }
                            });
                            noticeDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noticeDialog.dismiss();
                                }
                            });
                            noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    }
                });
    }

}
