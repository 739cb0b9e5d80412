/*
 * Shows one contact's detail screen, found by the IM account passed in the launch intent: name,
 * gender, address, phone, payment state and sign form in the header, up to two local tags,
 * server-side labels, the latest blood sugar, blood pressure and heart-rate readings, and a
 * horizontal row of module tiles. onCreate binds the views, resolves the contact, fills the
 * header, builds the tiles, and then starts three independent async requests: latest readings,
 * labels and the UHID lookup. Tile taps go through processModuleClick, which matches on the tile's
 * display name. The archive and medical-service requests share one pattern: on error code 105 they
 * open a phone-verification window, and submitting it re-runs the same request. The uhid field
 * filled by searchUHID is state shared with the medical-service path, which needs it before it can
 * open QR-code or SMS authorization.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.appointment.h5.AppointmentHospitalH5Activity;
import com.ralbedor.healthservicedoctor.activity.appointment.newui.AppointmentHospitalNewActivity;
import com.ralbedor.healthservicedoctor.activity.doctorsign.SignServiceActivity;
import com.ralbedor.healthservicedoctor.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanListForActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.VisitFormActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.BaseDocumentData;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.ListUserLabelBean;
import com.ralbedor.healthservicedoctor.vo.MedicalServiceParam;
import com.ralbedor.healthservicedoctor.vo.MedicalServiceV2Bean;
import com.ralbedor.healthservicedoctor.vo.ModuleData;
import com.ralbedor.healthservicedoctor.vo.NewestBPAndBSBean;
import com.ralbedor.healthservicedoctor.vo.SearchUHIDBeans;
import com.ralbedor.healthservicedoctor.vo.SearchUHIDParams;
import com.ralbedor.healthservicedoctor.vo.SendUHIDSMSCodeBean;
import com.ralbedor.healthservicedoctor.vo.SendUHIDSMSCodeParams;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ListConfirmCitizensBean;
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;
import com.ralbedor.healthservicedoctor.widget.popwindow.ChooseCardWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.PeopleTag;
import com.ralbedor.healthservicedoctor.widget.popwindow.PhoneAndVerificationWindow;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Every request, window and navigation here reads the contact from the contactData field, and
 * getCurrContactData hands the same object to the base class.
 */
public class ContactDetailDataActivity extends BaseNeedContactActivity {
    /**
     * Resolved in parseIntent from MyContactManager by IM account. It stays null when the lookup
     * finds nothing, which leaves the header unfilled and makes the guarded actions toast instead
     * of proceeding.
     */
    private ContactData contactData = null;
    /**
     * Raw CommonAdapter over moduleDataList, so the item-click handler casts each entry back to
     * ModuleData.
     */
    private CommonAdapter adapter;
    /**
     * Backing list the adapter renders. initModuleData appends to it after the adapter already
     * exists, which is why it calls notifyDataSetChanged afterwards.
     */
    private List<ModuleData> moduleDataList = new ArrayList<>();
    private String account = null;//通讯录人的account
    /**
     * Holds the contact's UId as a string. getNewestBPAndBS skips its request while this is null
     * or empty.
     */
    private String uid = null;  //通讯录人的id
    /**
     * Filled in asynchronously by searchUHID(); it stays "" until that request succeeds, so the
     * authorization choices in makeHealthDocmentRquest() repeat the lookup instead of proceeding
     * while it is empty.
     */
    private String uhid = "";

    @BindView(R.id.btn_dialPhone)
    Button btnDialPhone;
    @BindView(R.id.iv_head)
    HeadImageView ivHead;
    @BindView(R.id.llyt_name)
    LinearLayout llytName;
    @BindView(R.id.rlty_tag_group)
    FlexboxLayout rltyTagGroup;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_my_archives1)
    TextView tvMyArchives1;
    @BindView(R.id.tv_my_archives2)
    TextView tvMyArchives2;
    @BindView(R.id.tv_my_archives3)
    TextView tvMyArchives3;
    @BindView(R.id.tv_my_archives4)
    TextView tvMyArchives4;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_PaymentState)
    TextView tvPaymentState;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Bound to the tv_nickname view, but initHeadView writes the contact's gender into it.
     */
    @BindView(R.id.tv_nickname)
    TextView tvSex;
    @BindView(R.id.tv_signType)
    TextView tvSignType;
    /**
     * Visible only when the contact's sign form is FAMILY; it opens the family member list.
     */
    @BindView(R.id.btn_viewMember)
    Button btnViewMember;
    @BindView(R.id.tv_signedChannel)
    TextView tvSignedChannel;

    @BindView(R.id.tv_main_address)
    TextView tv_main_address;
    @BindView(R.id.tv_sub_address)
    TextView tv_sub_address;
    /**
     * Separator that parseIntent shows and hides together with btnViewMember.
     */
    @BindView(R.id.signType_line)
    View signTypeLine;

    /**
     * Passes the IM account as the "account" extra. FLAG_ACTIVITY_SINGLE_TOP makes a launch while
     * this screen is already on top go to the existing instance instead of stacking a new one.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, ContactDetailDataActivity.class);
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail_data);
        // Must run before any bound view is touched; every init method below uses the bound
        // fields.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        toolbarTitle.setText(R.string.detail_data);

        // The order matters: parseIntent sets account, contactData and uid, which the later steps
        // read, and initAdapter must create the adapter before initModuleData calls
        // notifyDataSetChanged on it.
        parseIntent();
        initHeadView();
        initAdapter();
        initModuleData();
        // Puts black "- -" placeholders into the four reading tiles, so they show something until
        // the latest-readings response arrives, or for good if it never does.
        initNewestBPAndBS();

        // The three requests run concurrently, and their callbacks may arrive in any order; each
        // one updates only its own views or field.
        getNewestBPAndBS();
        GET_LISTUSERLABEL();

        // Started at creation so uhid is likely ready by the time the user chooses an
        // authorization method under the medical-service tile.
        searchUHID();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            account = intent.getStringExtra("account");
            // A missing extra is looked up as "" rather than null.
            contactData = MyContactManager.getInstance().getContactByIm(account == null ? "" : account);
            if (contactData != null) {
                // Concatenating with "" turns whatever getUId returns into a String.
                uid = "" + contactData.getUId();
                // Only the exact value "FAMILY" selects the family branch; any other sign form is
                // shown as personal and hides the member button and its separator.
                if (contactData.getSignForm().equals("FAMILY")) {
                    tvSignType.setText("家庭");
                    signTypeLine.setVisibility(View.VISIBLE);
                    btnViewMember.setVisibility(View.VISIBLE);
                } else {
                    tvSignType.setText("个人");
                    signTypeLine.setVisibility(View.GONE);
                    btnViewMember.setVisibility(View.GONE);
                }
                tvSignedChannel.setText(contactData.getSignChannal());
            }
        }
    }

    private void initHeadView() {
        // The avatar is loaded from the account alone, so it can still appear when the contact
        // lookup failed.
        if (account != null) {
            ivHead.loadBuddyAvatar(account);
        }
        if (contactData != null) {
            tvName.setText(contactData.getName());
            toolbarTitle.setText(contactData.getName());
            tvSex.setText(contactData.getGender());
            tv_main_address.setText(contactData.getMainAddress());
            tv_sub_address.setText(contactData.getSubAddress());
            // With no phone the dial button becomes INVISIBLE rather than GONE, so it keeps its
            // space in the layout; otherwise the number is shown through getNoPrefixPhone.
            if (contactData.getPhone() == null || TextUtils.isEmpty(contactData.getPhone().toString())) {
                tvPhone.setText("");
                btnDialPhone.setVisibility(View.INVISIBLE);
            } else {
                tvPhone.setText(contactData.getNoPrefixPhone());
                btnDialPhone.setVisibility(View.VISIBLE);
            }
            tvPaymentState.setText(contactData.getPayState());
            showTags();
        }
    }

    /**
     * Shows at most the first two local tags inside llytName, clearing its old children first.
     * With a null or empty tag list it returns before clearing, so the existing children stay.
     * Example: tags [a, b, c] give size 3, which is capped to 2, so only a and b are added.
     */
    private void showTags() {
        List<String> tags = contactData.getTags();
        if (tags == null || tags.size() == 0)
            return;
        // 清除view
        llytName.removeAllViews();
        // Converts 10dp to pixels for the left margin and 3dp for the top and bottom margins of
        // each tag.
        int paddingHrz = DensityUtil.dip2px(this, 10);
        int paddingVet = DensityUtil.dip2px(this, 3);
        int size = tags.size();
        if (size > 2) {
            size = 2;
        }
        for (int i = 0; i < size; i++) {
            // Inflating with a null parent drops the layout params from the XML root, which is why
            // explicit LinearLayout params are set below.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.text_flag, null);
            tv.setText(tags.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = paddingHrz;
            params.topMargin = paddingVet;
            params.bottomMargin = paddingVet;
            tv.setLayoutParams(params);
            llytName.addView(tv);
        }
    }


    private void initAdapter() {
        adapter = new CommonAdapter<ModuleData>(this, R.layout.listitem_module_contact, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData module, int position) {
                holder.setText(R.id.tv_module_name, module.getName());
                holder.setImageResource(R.id.iv_module_image, module.getImageResourceId());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads the tapped entry from the adapter's own data, which is moduleDataList, and
                // dispatches on its display name. A renamed tile in initModuleData therefore needs
                // the same string changed in processModuleClick.
                ModuleData moduleData = (ModuleData) adapter.getDatas().get(position);
                processModuleClick(moduleData.getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Lays the module tiles out as a single horizontally scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }


    @OnClick({R.id.btn_dialPhone, R.id.btn_viewMember, R.id.iv_right_arrow, R.id.btn_sent_msg, R.id.btn_sent_msg_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialPhone:   //拨打电话
                // Dials the number without its prefix, the same form that initHeadView displays.
                SystemUtils.callPhone(this, contactData.getNoPrefixPhone());
                break;
            case R.id.btn_viewMember:
                // The family member list is keyed by the contact's IM id.
                SignFamilyMemberActivity.start(this, contactData.getIM_ID());
                break;
            case R.id.iv_right_arrow:  //显示标签
                if (contactData != null) {
                    PeopleTag peopleTag = new PeopleTag(this, contactData);
                    peopleTag.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.btn_sent_msg:
                // An empty or null account cannot open a one-to-one chat, so the user gets a toast
                // instead.
                if (!TextUtils.isEmpty(account)) {
                    SessionHelper.startP2PSession(this, account, null);
                } else {
                    ToastUtil.showToast("联系的IM号非法。");
                }
                break;
            case R.id.btn_sent_msg_group: {
                // Starts a group session from a one-element list holding only the current contact.
                ArrayList<ContactData> datas = new ArrayList<>();
                datas.add(contactData);
                SessionHelper.startGroupSession(this, datas, null);
            }
            break;
        }
    }

    /**
     * Dispatches on exact string equality with the tile names; a name with no matching branch does
     * nothing.
     */
    private void processModuleClick(String moduleName) {
        if (moduleName.equals("基础档案")) {
            getBaseDossier();
        } else if (moduleName.equals("专项档案")) {
            GET_CLASSIFLIST();
        } else if (moduleName.equals("医疗服务")) {
            // The medical-service request needs both a resolved contact and the logged-in doctor's
            // user info. Without a contact nothing happens; without user info the user sees a
            // retry toast.
            if (contactData != null) {
                if (UserSession.getInstance().getUserInfo() != null) {
                    makeHealthDocmentRquest();
                } else {
                    ToastUtil.showLongToast("获取医生信息失败，请稍后重试");
                }
            }
        } else if (moduleName.equals("健康数据")) {
            HealthDataManageActivity.startActivity(this, contactData, 0);
        } else if (moduleName.equals("预约挂号")) {
            // The appointment target and the not-from-chat flag are handed over through fields on
            // the MyApplication instance, not through the intent.
            MyApplication.newInstance().isEnterFromChat = false;
            MyApplication.newInstance().appointAccount = contactData.getIM_ID();
            AppointmentHospitalNewActivity.startActivity(this);
        } else if (moduleName.equals("测试h5")) {
            MyApplication.newInstance().isEnterFromChat = false;
            MyApplication.newInstance().appointAccount = contactData.getIM_ID();
            AppointmentHospitalH5Activity.start(this);
        } else if (moduleName.equals("随访")) {
            VisitFormActivity.start(this, contactData);
        } else if (moduleName.equals("管理计划")) {
            ManagerPlanListForActivity.start(this, true, "" + contactData.getUId(), contactData.getIM_ID());
        } else if (moduleName.equals("家医续签")) {
            // Renewal passes a ListConfirmCitizensBean built from the contact's UId, name and
            // identity number to SignServiceActivity, with false as the last argument.
            ListConfirmCitizensBean data = new ListConfirmCitizensBean();
            data.setId("" + contactData.getUId());
            data.setName(contactData.getName());
            data.setIdentityId(contactData.getIdentityId());
            SignServiceActivity.startActivity(this, data, false);
        }
    }

    /**
     * Adds eight tiles in display order. Each name must match a branch string in
     * processModuleClick for the tap to do anything.
     */
    private void initModuleData() {
        ModuleData moduleData1 = new ModuleData();
        moduleData1.setName("基础档案");
        moduleData1.setImageResourceId(R.drawable.jichudangan);
        moduleDataList.add(moduleData1);

        ModuleData moduleData2 = new ModuleData();
        moduleData2.setName("专项档案");
        moduleData2.setImageResourceId(R.drawable.zhuanxiangdangan);
        moduleDataList.add(moduleData2);

        ModuleData moduleData3 = new ModuleData();
        moduleData3.setName("医疗服务");
        moduleData3.setImageResourceId(R.drawable.yiliaofuwu);
        moduleDataList.add(moduleData3);

        ModuleData moduleData4 = new ModuleData();
        moduleData4.setName("健康数据");
        moduleData4.setImageResourceId(R.drawable.jiankangshuju_wo);
        moduleDataList.add(moduleData4);


        ModuleData moduleData5 = new ModuleData();
        moduleData5.setName("预约挂号");
        moduleData5.setImageResourceId(R.drawable.yuyueguahao_wo);
        moduleDataList.add(moduleData5);

        // Reuses the appointment icon, so this tile differs from the previous one only by its
        // name.
        ModuleData moduleData5_2 = new ModuleData();
        moduleData5_2.setName("测试h5");
        moduleData5_2.setImageResourceId(R.drawable.yuyueguahao_wo);
        moduleDataList.add(moduleData5_2);

        ModuleData moduleData6 = new ModuleData();
        moduleData6.setName("随访");
        moduleData6.setImageResourceId(R.drawable.suifang_wo);
        moduleDataList.add(moduleData6);

        ModuleData moduleData8 = new ModuleData();
        moduleData8.setName("家医续签");
        moduleData8.setImageResourceId(R.drawable.xuqian_wo);
        moduleDataList.add(moduleData8);
        // Needed because the list was filled after the adapter was attached to it.
        adapter.notifyDataSetChanged();
    }

    private void initNewestBPAndBS() {
        String[] colors = new String[]{"black", "black", "black", "black"};
        setupArchivesValues("- -", "- -", "- -", "- -", colors);
    }

    /**
     * Returns silently when uid is empty or there is no network, and it ignores errors, so the
     * placeholders stay in those cases. On success processNewestData replaces them.
     */
    private void getNewestBPAndBS() {
        if (TextUtils.isEmpty(uid))
            return;

        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            return;
        }
        RequestEntity entity = new RequestEntity();
        // Fills the URL template with count 1 and the contact's uid, asking for only the most
        // recent reading.
        String url = Contants.APIURL.GET_NEWESTBPANDBS.getUrl().replace("{count}", "1");
        url = url.replace("{uid}", uid);
        OkHttpUtils.get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<NewestBPAndBSBean>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {

                    }

                    @Override
                    public void onResponse(ResponseEntity<NewestBPAndBSBean> response, RequestCall call) {
                        if (response.isOK()) {
                            processNewestData(response.getRstData());
                        }
                    }
                });
    }


    /**
     * Starts from "- -" and black for all four values and uses only the first element of each
     * list. A rank other than "0" after trimming turns the matching value red. Example: BP rank
     * "2" with HR rank "0" colours systolic and diastolic red and leaves heart rate black. A blood
     * sugar of 0.0 is shown as "- -"; 5.6 is shown as "5.6".
     */
    private void processNewestData(NewestBPAndBSBean newestBPAndBSBean) {
        String bsValue = "- -";
        String bpHigh = "- -";
        String bpLow = "- -";
        String heartRate = "- -";
        String[] colors = {"black", "black", "black", "black"};
        List<BSData> bsDatas = newestBPAndBSBean.getBSList();
        if (bsDatas.size() != 0) {
            BSData bsData = bsDatas.get(0);
            if (bsData.getBs() == 0.0) {
                bsValue = "- -";
            } else {
                bsValue = bsData.getBs() + "";
            }
            // Trimming lets a padded " 0" still count as the normal rank.
            if (!bsData.getBSRank().trim().equals("0")) {
                //红色预警
                colors[0] = "red";
            }
        }
        List<BPData> bpDatas = newestBPAndBSBean.getBPList();
        if (bpDatas.size() != 0) {
            BPData bpData = bpDatas.get(0);
            // An empty high, low or heart-rate string falls back to the "- -" placeholder
            // individually, so one missing field does not blank the others.
            bpHigh = TextUtils.isEmpty(bpData.getHigh()) ? "- -" : bpData.getHigh();
            bpLow = TextUtils.isEmpty(bpData.getLow()) ? "- -" : bpData.getLow();
            heartRate = TextUtils.isEmpty(bpData.getHeartRate()) ? "- -" : bpData.getHeartRate();

            if (!bpData.getBPRank().trim().equals("0")) {
                //红色预警
                colors[1] = colors[2] = "red";
            }
            if (!bpData.getHRRank().trim().equals("0")) {
                //红色预警
                colors[3] = "red";
            }
        }
        setupArchivesValues(bsValue, bpHigh, bpLow, heartRate, colors);
    }

    /**
     * Color slots are fixed by index: 0 blood sugar, 1 systolic, 2 diastolic, 3 heart rate. Each
     * tile is rendered from HTML as a label, a big bold coloured value and a unit on three lines.
     */
    private void setupArchivesValues(String bsValue, String bpHigh, String bpLow, String heartRate, String[] colors) {
        tvMyArchives1.setText(Html.fromHtml("血糖值<br/><font color='" + colors[0] + "'><strong><big>" + bsValue + "</big></strong></font><br/>mmol/L"));
        tvMyArchives2.setText(Html.fromHtml("收缩压<br/><font color='" + colors[1] + "'><strong><big>" + bpHigh + "</big></strong></font><br/>mmHg"));
        tvMyArchives3.setText(Html.fromHtml("舒张压<br/><font color='" + colors[2] + "'><strong><big>" + bpLow + "</big></strong></font><br/>mmHg"));
        tvMyArchives4.setText(Html.fromHtml("心率<br/><font color='" + colors[3] + "'><strong><big>" + heartRate + "</big></strong></font><br/>bpm"));
    }

    /**
     * Guards login, contact and network in that order, each with its own toast, then posts the
     * citizen's id, identity number and name. If the response says isOpenRoot is false, the
     * returned URL opens in a WebView. Otherwise the user picks an authorization method, and that
     * pick also needs uhid.
     */
    private void makeHealthDocmentRquest() {
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            return;
        }

        if (contactData == null) {
            ToastUtil.showLongToast("联系人信息不可用");
            return;
        }

        // 判断网络可用
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用");
            return;
        }
        // Every callback path below dismisses this dialog before showing anything else.
        showProgressDialog("处理中", null, null);
        MedicalServiceParam param = new MedicalServiceParam();
        param.setCitizenID(contactData.getUId() + "");
        param.setCitizenIdentity(contactData.getIdentityId());
        param.setCitizenName(contactData.getName());

        RequestEntity entity = new RequestEntity();
        entity.setReqData(param);

        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_DATAS_MEDICALSERVICEV2.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<MedicalServiceV2Bean>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<MedicalServiceV2Bean> response, RequestCall call) {
                        dismissProgressDialog();
                        if (response.isOK()) {// 成功
                            if (!response.getRstData().isOpenRoot()) {
                                String url = response.getRstData().getUrl();
                                String title = "医疗服务(" + contactData.getName() + ")";
                                WebViewActivity.start(ContactDetailDataActivity.this, title, url, contactData.getIM_ID());
                            } else {
                                List<String> data = new ArrayList<>();
                                // Each root flag equal to "1" adds one choice. With neither flag
                                // set, the window opens with an empty list.
                                if (response.getRstData().getBarCodeRoot().equals("1")) {
                                    data.add("二维码授权");
                                }
                                if (response.getRstData().getMsgCodeRoot().equals("1")) {
                                    data.add("短信验证码授权");
                                }
                                final ChooseCardWindow window = new ChooseCardWindow(ContactDetailDataActivity.this, data);
                                window.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String text) {
                                        window.dismiss();
                                        window.backgroundAlpha(1f);
                                        // Without a UHID neither authorization method can proceed,
                                        // so the lookup is restarted and the user has to choose
                                        // again once it succeeds.
                                        if (TextUtils.isEmpty(uhid)) {
                                            ToastUtil.showLongToast("未获取到居民信息，请稍后重试");
                                            searchUHID();
                                            return;
                                        }
                                        // Any choice other than the QR-code text goes to the SMS
                                        // path.
                                        if (text.equals("二维码授权")) {
                                            QRCodeSureActivity.start(ContactDetailDataActivity.this, uhid, contactData);
                                        } else {
                                            sendUHIDSMSCode(uhid);
                                        }
                                    }
                                });
                                window.showAtLocation(ContactDetailDataActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            }
                        } else {
                            dismissProgressDialog();
                            // Error 105 opens a verification window prefilled with the server
                            // message and the contact's phone. Submitting it re-sends this whole
                            // request, then dismisses the window.
                            if (response.getErrorCode() == 105) {
                                final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(ContactDetailDataActivity.this,
                                        response.getRstMsg(), contactData.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    @Override
                                    public void submitResult(String phone, String code) {
                                        makeHealthDocmentRquest();
                                        window.dismiss();
                                    }
                                });
                                window.showAtLocation(ContactDetailDataActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            } else {
                                ToastUtil.showLongToast(response.getErrorMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Base-class hook for the contact this screen works on; it returns null when the lookup in
     * parseIntent failed.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }

    //显示标签
    private void showCitizenLabels(ArrayList<ListUserLabelBean> labels) {
        // Clears the old labels before adding the new ones, so a repeated response replaces the
        // previous set instead of appending. Each label gets 5dp top and left margins inside the
        // wrapping flex layout.
        rltyTagGroup.removeAllViews();
        int margin5dp = DensityUtil.dip2px(ContactDetailDataActivity.this, 5);
        for (ListUserLabelBean label : labels) {
            TextView tv = (TextView) LayoutInflater.from(ContactDetailDataActivity.this).inflate(R.layout.text_flag, null);
            tv.setText(label.getLabelName());

            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin5dp, margin5dp, 0, 0);
            tv.setLayoutParams(params);
            rltyTagGroup.addView(tv);
        }
    }

    /**
     * 标签数据
     */
    private void GET_LISTUSERLABEL() {
        // Fills the userId template with the contact's UId. Errors are ignored, and a null result
        // leaves the label group untouched.
        RequestEntity entity = new RequestEntity();
        String temp = Contants.APIURL.GET_LISTUSERLABEL.getUrl();
        String url = temp.replace("{userId}", "" + contactData.getUId());

        OkHttpUtils.get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ListUserLabelBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {

                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ListUserLabelBean>> response, RequestCall call) {
                        if (response.isOK()) {
                            if (response.getRstData() != null) {
                                showCitizenLabels(response.getRstData());
                            }
                        }
                    }
                });
    }


    /**
     * Looks the citizen up by name plus one certification carrying the identity number, with
     * authentication enabled on the request. A successful response stores its UID in uhid; any
     * other outcome leaves uhid as it was.
     */
    private void searchUHID() {
        SearchUHIDParams sParams = new SearchUHIDParams();
        sParams.setName(contactData.getName());
        ArrayList<SearchUHIDParams.CertificationsBean> cLists = new ArrayList<>();
        SearchUHIDParams.CertificationsBean cBean = new SearchUHIDParams.CertificationsBean();
        cBean.setCertId(contactData.getIdentityId());
        cBean.setCertType("01");
        cLists.add(cBean);

        sParams.setCertifications(cLists);

        RequestEntity entity = new RequestEntity();
        entity.setAuthen(true);
        entity.setReqData(sParams);


        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_SEARCHUHID.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<SearchUHIDBeans>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(ResponseEntity<SearchUHIDBeans> response, RequestCall call) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            uhid = response.getRstData().getUID();
                        }
                    }
                });

    }


    /**
     * Reads the logged-in doctor's user info for the operator name; processModuleClick checked it
     * was present before this path began. A successful response opens ShortMessageSureActivity
     * with the returned data; failures show a short toast.
     */
    private void sendUHIDSMSCode(String uhid) {
        showProgressDialog("处理中", null, null);
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        SendUHIDSMSCodeParams params = new SendUHIDSMSCodeParams();
        params.setAuthAppName("示例应用");
        params.setAuthSecond(30);
        params.setAuthTreatment("其他");
        params.setUID(uhid);
        params.setName(contactData.getName());
        params.setOperatorName(userInfo.getName());

        RequestEntity entity = new RequestEntity();
        entity.setAuthen(true);
        entity.setReqData(params);

        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_SENDUHIDSMSCODE.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<SendUHIDSMSCodeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<SendUHIDSMSCodeBean> response, RequestCall call) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            ShortMessageSureActivity.start(ContactDetailDataActivity.this, contactData, response.getRstData());
                        } else {
                            ToastUtil.showShortToast(response.getErrorMsg());
                        }
                    }
                });

    }


    /**
     * Fetches the base dossier by identity number. A non-empty success opens BaseDocumentActivity;
     * an empty success toasts the response's error message. Error 105 opens the verification
     * window, whose submit calls this method again; any other error toasts.
     */
    private void getBaseDossier() {
        if (contactData == null) {
            ToastUtil.showLongToast("联系人信息不可用");
            return;
        }
        showProgressDialog("加载中", null, null);
        String url = Contants.APIURL.GET_ARCHIVES_GETBASEDOSSIER.getUrl().replace("{IdentityNo}", contactData.getIdentityId());
        RequestEntity entity = new RequestEntity();

        OkHttpUtils.get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<BaseDocumentData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BaseDocumentData>> response, RequestCall call) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                BaseDocumentActivity.startActivity(ContactDetailDataActivity.this, contactData.getIM_ID(), response.getRstData());
                            } else {
                                ToastUtil.showToast(response.getErrorMsg());
                            }
                        } else {
                            if (response.getErrorCode() == 105) {
                                final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(ContactDetailDataActivity.this,
                                        response.getRstMsg(), contactData.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    @Override
                                    public void submitResult(String phone, String code) {
                                        getBaseDossier();
                                        window.dismiss();
                                    }
                                });
                                window.showAtLocation(ContactDetailDataActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }else {
                                ToastUtil.showLongToast(response.getErrorMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as getBaseDossier, but for the list of special archive names and with no progress
     * dialog. An empty success shows a "no special archives" toast instead of opening the next
     * screen.
     */
    private void GET_CLASSIFLIST() {
        if (contactData == null) {
            ToastUtil.showLongToast("联系人信息不可用");
            return;
        }
        RequestEntity entity = new RequestEntity();

        String url = Contants.APIURL.GET_CLASSIFLIST.getUrl().replace("{IdentityNo}", contactData.getIdentityId());

        OkHttpUtils.get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<String>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<String>> response, RequestCall call) {
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                SpecialArchivesActivity.start(ContactDetailDataActivity.this, contactData.getIM_ID(), response.getRstData());
                            } else {
                                ToastUtil.showToast("没有专项档案");
                            }
                        } else {
                            if (response.getErrorCode() == 105) {
                                final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(ContactDetailDataActivity.this,
                                        response.getRstMsg(), contactData.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    @Override
                                    public void submitResult(String phone, String code) {
                                        GET_CLASSIFLIST();
                                        window.dismiss();
                                    }
                                });
                                window.showAtLocation(ContactDetailDataActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }else {
                                ToastUtil.showLongToast(response.getErrorMsg());
                            }
                        }
                    }
                });
    }
}
