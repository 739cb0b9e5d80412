/*
 * Shows one contact's detail page within a team, driven by the IM account and team id carried in
 * the launching intent. The account is matched to a contact record that fills the header and
 * drives the module row. Team membership, read from the team cache or fetched, decides whether the
 * remove-member button shows; confirming removal calls the team service and returns a result
 * intent before finishing. The newest blood-sugar and blood-pressure readings start as
 * placeholders and are replaced when a network response arrives. Module taps open archive,
 * medical-service, health-data and follow-up screens, some after a server request that may ask for
 * phone verification and then retry.
 */
package com.ralbedor.healthservicedoctor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseDocumentActivity;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.SignFamilyMemberActivity;
import com.ralbedor.healthservicedoctor.activity.SpecialArchivesActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.newui.AppointmentHospitalNewActivity;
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
import com.ralbedor.healthservicedoctor.vo.ModuleData;
import com.ralbedor.healthservicedoctor.vo.NewestBPAndBSBean;
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;
import com.ralbedor.healthservicedoctor.widget.popwindow.PeopleTag;
import com.ralbedor.healthservicedoctor.widget.popwindow.PhoneAndVerificationWindow;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Extends a base activity that needs the current contact, which this class supplies through
 * getCurrContactData.
 */
public class MyContactDetailDataActivity extends BaseNeedContactActivity {
    // constant
    private static final String EXTRA_ID = "EXTRA_ID";
    /**
     * Team id key, written by start and read back in parseIntent.
     */
    private static final String EXTRA_TID = "EXTRA_TID";
    /**
     * Result flag key; makeIntent's only caller stores false here.
     */
    public static final String EXTRA_ISADMIN = "EXTRA_ISADMIN";
    /**
     * Result flag key; makeIntent's only caller stores true here after a successful removal.
     */
    public static final String EXTRA_ISREMOVE = "EXTRA_ISREMOVE";

    @BindView(R.id.btn_sent_msg)
    Button btn_sent_msg;
    @BindView(R.id.btn_sent_msg_group)
    Button btnSentMsgGroup;
    @BindView(R.id.btn_viewMember)
    Button btnViewMember;
    @BindView(R.id.btn_dialPhone)
    Button btnDialPhone;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_name)
    TextView tvName;//姓名
    /**
     * Despite the bound id, initHeadView writes the contact's gender into this view.
     */
    @BindView(R.id.tv_nickname)
    TextView tvSex;//性别
    /**
     * This view and the three below receive HTML text built in setupArchivesValues: a label, a
     * coloured value and a unit.
     */
    @BindView(R.id.tv_my_archives1)
    TextView tvMyArchives1;//血糖
    @BindView(R.id.tv_my_archives2)
    TextView tvMyArchives2;//收缩压
    @BindView(R.id.tv_my_archives3)
    TextView tvMyArchives3;//舒张压
    @BindView(R.id.tv_my_archives4)
    TextView tvMyArchives4;//心率
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.iv_head)
    HeadImageView ivHead;//头像
    @BindView(R.id.tv_main_address)
    TextView tv_main_address;//主体地址
    @BindView(R.id.tv_sub_address)
    TextView tv_sub_address;//副地址
    @BindView(R.id.tv_signedChannel)
    TextView tvSignedChannel;//签约渠道
    @BindView(R.id.tv_signType)
    TextView tvSignType;//签约类型
    /**
     * Visible only when parseIntent finds the sign form "FAMILY".
     */
    @BindView(R.id.signType_line)
    View signTypeLine;//查看个人/家庭签约照片布局
    /**
     * Container that showTags clears and refills with at most two tag views.
     */
    @BindView(R.id.llyt_name)
    LinearLayout llytName;//标签布局
    @BindView(R.id.tv_PaymentState)
    TextView tvPaymentState;//缴费状态
    @BindView(R.id.tv_phone)
    TextView tvPhone;//电话

    /**
     * Visibility is decided by updateRemoveBtn once the viewed member's team record is known.
     */
    @BindView(R.id.team_remove_member)
    Button btnRemoveMember;

    /**
     * Stays null when the intent carries no matching account, so most handlers check it before
     * use.
     */
    private ContactData contactData = null;//当前用户
    /**
     * Backing list shared with the adapter; it is filled after the adapter is built, which is why
     * initModuleData ends with notifyDataSetChanged.
     */
    private List<ModuleData> moduleDataList = new ArrayList<>();
    private CommonAdapter adapter;//适配器
    private String account = null;
    private String teamId = null;
    /**
     * Text form of the contact's numeric UId; while null or empty, getNewestBPAndBS sends no
     * request.
     */
    private String uid = null;
    // user data
    private TeamMember viewMember;
    /**
     * Set by updateSelfIndentity when the signed-in user owns the team; because of the else-if, a
     * call sets at most one of these two flags.
     */
    private boolean isSelfCreator = false;
    private boolean isSelfManager = false;

    /**
     * Puts the account under "account" and the team id under EXTRA_TID; SINGLE_TOP reuses an
     * instance already on top of the task instead of stacking a second one.
     */
    public static void start(Context context, String account,String id) {

        Intent intent = new Intent();
        intent.setClass(context, MyContactDetailDataActivity.class);
        intent.putExtra("account", account);
        intent.putExtra(EXTRA_TID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

    }

    /**
     * Initialization order matters: parseIntent sets the fields every later step reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail_data);
        ButterKnife.bind(this);
        // The toolbar title starts as a generic string and is replaced by the contact's name in
        // initHeadView when a contact is found.
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.detail_data);
        btn_sent_msg.setVisibility(View.GONE);
        btnSentMsgGroup.setVisibility(View.GONE);
        // loadMemberInfo needs account and teamId, initHeadView needs contactData and
        // getNewestBPAndBS needs uid, all set here.
        parseIntent(); // 这个方法必须第一个调，global variable
        loadMemberInfo();
        initHeadView();//初始化头部信息
        // The adapter must exist before initModuleData, which calls notifyDataSetChanged on it.
        initAdapter();
        initModuleData();
        // Placeholders are drawn first so the four cards show "- -" until the request below
        // answers, and keep it if the request fails or is skipped.
        initNewestBPAndBS();
        getNewestBPAndBS();
    }

    /**
     * A cache hit updates the UI synchronously; a miss falls back to an asynchronous fetch.
     */
    private void loadMemberInfo() {
        viewMember = TeamDataCache.getInstance().getTeamMember(teamId, account);
        if (viewMember != null) {
            updateMemberInfo();
        } else {
            requestMemberInfo();
        }
    }

    private void requestMemberInfo() {
        TeamDataCache.getInstance().fetchTeamMember(teamId, account, new SimpleCallback<TeamMember>() {

            @Override
            public void onResult(boolean success, TeamMember member) {
                // On failure or a null member nothing is updated, so viewMember stays null and the
                // button keeps its current visibility.
                if (success && member != null) {
                    viewMember = member;
                    updateMemberInfo();
                }
            }
        });
    }

    private void updateMemberInfo() {
        // Identity must be worked out first because updateRemoveBtn reads isSelfCreator and
        // isSelfManager.
        updateSelfIndentity();
        updateRemoveBtn();
    }

    private void updateSelfIndentity() {
        // Looks up the signed-in user's own record in the same team; if the cache lacks it, both
        // flags keep their earlier values.
        TeamMember member = TeamDataCache.getInstance().getTeamMember(teamId, NimUIKit.getAccount());
        if (member == null)
            return;

        if (member.getType() == TeamMemberType.Manager)
            isSelfManager = true;
        else if (member.getType() == TeamMemberType.Owner)
            isSelfCreator = true;
    }

    /**
     * Example: viewing yourself hides the button; as owner it shows for anyone else; as manager it
     * shows only for a Normal member and hides for the owner or another manager; otherwise it
     * stays hidden.
     */
    private void updateRemoveBtn() {
        // 身份上对群主和自己有特殊处理, 非群主和管理员看不到移除功能
        if(viewMember.getAccount().equals(NimUIKit.getAccount()))
            btnRemoveMember.setVisibility(View.GONE);
        else if (isSelfCreator)
            btnRemoveMember.setVisibility(View.VISIBLE);
        else if (isSelfManager) {
            if (viewMember.getType() == TeamMemberType.Owner) {
                btnRemoveMember.setVisibility(View.GONE);
            } else if (viewMember.getType() == TeamMemberType.Normal) {
                btnRemoveMember.setVisibility(View.VISIBLE);
            } else
                btnRemoveMember.setVisibility(View.GONE);
        }
        else
            btnRemoveMember.setVisibility(View.GONE);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            account = intent.getStringExtra("account");
            teamId = intent.getStringExtra(EXTRA_TID);
            // A null account is replaced by an empty string for the lookup, so a missing extra
            // simply yields no contact.
            contactData = MyContactManager.getInstance().getContactByIm(account==null?"":account);
            if (contactData != null) {
                // Concatenating with "" turns the numeric id into text, e.g. UId 1024 becomes
                // "1024".
                uid = contactData.getUId() + "";}

            if (contactData != null) {

            // Only the exact value "FAMILY" selects the family layout; every other sign form is
            // treated as personal and hides the family-member button.
            if (contactData.getSignForm().equals("FAMILY")) {
                tvSignType.setText("家庭");
                signTypeLine.setVisibility(View.VISIBLE);
                btnViewMember.setVisibility(View.VISIBLE);
            } else {
                tvSignType.setText("个人");
                signTypeLine.setVisibility(View.GONE);
                btnViewMember.setVisibility(View.GONE);
            }

                tvSignedChannel.setText(contactData.getSignChannal() );
            }
        }
    }

    private void initHeadView() {
        // The avatar is requested from the account even when no contact record matched.
        if (account != null) { ivHead.loadBuddyAvatar(account);}
        if (contactData != null) {
            tvName.setText(contactData.getName());
            toolbarTitle.setText(contactData.getName());
            tvSex.setText(contactData.getGender());//性别
            tv_main_address.setText(contactData.getMainAddress());
            tv_sub_address.setText(contactData.getSubAddress());
            // An empty or missing phone clears the text and makes the dial button INVISIBLE, which
            // keeps its space in the layout; otherwise the number without its prefix is shown.
            if(contactData.getPhone()==null || TextUtils.isEmpty(contactData.getPhone().toString())){
                tvPhone.setText("");
                btnDialPhone.setVisibility(View.INVISIBLE);
            }else{
                // The dial handler in onClick calls the same getNoPrefixPhone, so the shown and
                // dialled numbers match.
                tvPhone.setText(contactData.getNoPrefixPhone());
                btnDialPhone.setVisibility(View.VISIBLE);
            }
            tvPaymentState.setText(contactData.getPayState());

            showTags();
        }
    }

    /**
     * 显示标签
     */
    private void showTags() {
        // Null or empty tags return before removeAllViews, so whatever the container already holds
        // stays on screen.
        List<String> tags=contactData.getTags();
        if(tags==null||tags.size()==0){
            return;
        }
        llytName.removeAllViews();
        // Margins are given in dp and converted to pixels for the current screen density.
        int leftMagin=DensityUtil.dip2px(this,10);//左边距
        int marginBottom=DensityUtil.dip2px(this,3);//TAG底部间距
        int marginTop=DensityUtil.dip2px(this,3);//TAG顶部间距
        // Caps the tag count at two: with five tags total is 2, with one tag it is 1.
        int total=(tags.size()<=2?tags.size():2);
        for (int i = 0; i < total; i++) {

            // Inflated without a parent, so layout params are set explicitly below before the view
            // is added.
            TextView tvTag = (TextView) LayoutInflater.from(MyContactDetailDataActivity.this).inflate(R.layout.text_flag,null);
            tvTag.setText(tags.get(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin=leftMagin;
            lp.topMargin=marginTop;
            lp.bottomMargin=marginBottom;
            tvTag.setLayoutParams(lp);
            llytName.addView(tvTag);
        }
    }

    private void initAdapter() {
        // Each row shows the module's name and icon from the ModuleData at that position.
        adapter = new CommonAdapter<ModuleData>(this, R.layout.listitem_module_contact, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData moduleData, int position) {
                holder.setText(R.id.tv_module_name, moduleData.getName());
                holder.setImageResource(R.id.iv_module_image, moduleData.getImageResourceId());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped item is read back from the adapter's data by position, and the action
                // is chosen by its display name.
                ModuleData moduleData = (ModuleData) adapter.getDatas().get(position);
                processModuleClick(moduleData.getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Modules scroll in a single horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    /**
     * One handler serves all six bound click ids and branches on the view id.
     */
    @OnClick({R.id.btn_sent_msg, R.id.btn_sent_msg_group,R.id.btn_viewMember,R.id.btn_dialPhone,R.id.iv_right_arrow, R.id.team_remove_member})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sent_msg:
                // An empty IM account cannot open a one-to-one session, so a toast is shown
                // instead.
                if(!TextUtils.isEmpty(account)){
                    SessionHelper.startP2PSession(MyContactDetailDataActivity.this, account, null);
                }else{
                    ToastUtil.showToast("联系的IM号非法。");
                }
                break;
            case R.id.btn_sent_msg_group:
                // The group session is started with a list holding only this contact.
                ArrayList<ContactData> list = new ArrayList<ContactData>();
                list.add(contactData);
                SessionHelper.startGroupSession(MyContactDetailDataActivity.this, list, null);
                break;
            case R.id.btn_viewMember://查看家庭成员
                // The family-member screen is keyed by the contact's IM id.
                SignFamilyMemberActivity.start(MyContactDetailDataActivity.this, contactData.getIM_ID());
                break;
            case R.id.btn_dialPhone://拨打电话
                // Dialling uses the number without its prefix, the same value shown in tvPhone.
                if(contactData!=null) {
                    SystemUtils.callPhone(MyContactDetailDataActivity.this,contactData.getNoPrefixPhone());
                }
                break;
            case R.id.iv_right_arrow://显示个人标签
                if(contactData!=null) {
                    // The tag popup receives the whole contact and is centred over the clicked
                    // view.
                    PeopleTag peopleTag = new PeopleTag(MyContactDetailDataActivity.this, contactData);
                    peopleTag.showAtLocation(view, Gravity.CENTER,0,0);
                }
                break;
            case R.id.team_remove_member:
                // Removal is never immediate; a confirmation dialog comes first.
                showConfirmButton();
                break;
            default:
                break;
        }
    }

    private void showConfirmButton() {
        // Confirming runs removeMember; cancelling does nothing and leaves the page as it is.
        EasyAlertDialogHelper.createOkCancelDiolag(this, null,
                getString(R.string.team_member_remove_confirm),
                getString(R.string.remove), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {

                    @Override
                    public void doOkAction() {
                        removeMember();

                    }

                    @Override
                    public void doCancelAction() {
                    }
                }).show();
    }

    /**
     * Hands the removal result to the calling screen with RESULT_OK and closes this page; the
     * caller gets the account id and the two flags.
     */
    private void makeIntent(String id, boolean isAdmin, boolean removeMember) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ID, id);
        data.putExtra(EXTRA_ISADMIN, isAdmin);
        data.putExtra(EXTRA_ISREMOVE, removeMember);
        setResult(RESULT_OK, data);
        finish();
    }

    private void removeMember() {
        // The progress dialog opened here is dismissed in every callback branch below.
        DialogMaker.showProgressDialog(this, getString(R.string.empty));
        // Asks the team service to remove the viewed account from teamId; the outcome arrives
        // asynchronously.
        NIMClient.getService(TeamService.class).removeMember(teamId, account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                //关闭群成员管理页面
                if(MyAdvancedTeamMemberActivity.instance!=null){
                    // Also closes the team-member management screen if its static instance is set,
                    // so it does not remain open after the removal.
                    MyAdvancedTeamMemberActivity.instance.finish();
                }

                Toast.makeText(MyContactDetailDataActivity.this, R.string.remove_success, Toast.LENGTH_LONG).show();
                // Returns the removed account with isAdmin false and isRemove true, then finishes.
                makeIntent(account, false, true);
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Dispatch matches the exact display names set in initModuleData; a name matching no branch
     * does nothing.
     */
    private void processModuleClick(String name) {
        if(name.equals("基础档案")){
            getBaseDossier();
        }else if(name.equals("专项档案")){
            GET_CLASSIFLIST();
        }else if(name.equals("医疗服务")){
            makeHealthDocmentRquest();
        }else if(name.equals("健康数据")){
            // The trailing 0 is passed through to the health-data screen unchanged.
            HealthDataManageActivity.startActivity(MyContactDetailDataActivity.this, contactData, 0);
        }else if(name.equals("预约挂号")){
            // Stores the entry flag and the contact's IM id on the application object, then opens
            // the appointment screen.
            MyApplication.newInstance().isEnterFromChat = false;
            MyApplication.newInstance().appointAccount = contactData.getIM_ID();
            AppointmentHospitalNewActivity.startActivity(MyContactDetailDataActivity.this);
        }else if(name.equals("随访")){
            VisitFormActivity.start(this,contactData);
        }else if(name.equals("管理计划")){
            // The plan list receives true plus the contact's UId as text and its IM id.
            ManagerPlanListForActivity.start(this,true,contactData.getUId()+"",contactData.getIM_ID());
        }
    }

    /**
     * Builds the five module entries in display order; each needs a fresh ModuleData because the
     * list keeps references, and reusing one object would make every row show the last name.
     */
    private void initModuleData() {
        ModuleData moduleData = null;


        moduleData = new ModuleData();
        moduleData.setName("基础档案");
        moduleData.setImageResourceId(R.drawable.jichudangan);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("专项档案");
        moduleData.setImageResourceId(R.drawable.zhuanxiangdangan);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("医疗服务");
        moduleData.setImageResourceId(R.drawable.yiliaofuwu);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("健康数据");
        moduleData.setImageResourceId(R.drawable.jiankangshuju_wo);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("随访");
        moduleData.setImageResourceId(R.drawable.suifang_wo);
        moduleDataList.add(moduleData);

        adapter.notifyDataSetChanged();
    }

    /**
     * Draws all four cards with "- -" in black before any data is known.
     */
    private void initNewestBPAndBS(){
        String bsValue = "- -";
        String highValue = "- -";
        String lowValue = "- -";
        String hrValue = "- -";
        String[] colors = new String[]{"black", "black", "black", "black"};
        setupArchivesValues(bsValue, highValue, lowValue, hrValue, colors);
    }

    /**
     * Silently skips when there is no uid or no network, leaving the placeholders.
     */
    private void getNewestBPAndBS(){
        if(TextUtils.isEmpty(uid))
            return;
        if(!NetworkUtil.isNetworkConnected(MyApplication.newInstance()))
            return;
        RequestEntity requestEntity = new RequestEntity();
        // The template's {count} becomes "1" so only the latest reading is asked for, and {uid}
        // becomes the contact's id, e.g. "1024".
        String serverAddr = Contants.APIURL.GET_NEWESTBPANDBS.getUrl().replace("{count}", "1").replace("{uid}", uid);
         OkHttpUtils.get()
                .url(serverAddr)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<NewestBPAndBSBean>>() {
                    // Network errors are ignored; the placeholders stay.
                    @Override
                    public void onError(Call call, Exception e, RequestCall id) {
                    }

                    @Override
                    public void onResponse(ResponseEntity<NewestBPAndBSBean> response, RequestCall id) {
                        // Only a response reported as OK reaches the parser; other responses leave
                        // the placeholders.
                        if (response.isOK()) {
                            processNewestData(response.getRstData());//拿到最新的数据进行解析
                        }

                    }
                });
    }

    /**
     * Starts from the same placeholders and black colours, then overwrites only what the first
     * entry of each list supplies.
     */
    private void processNewestData(NewestBPAndBSBean newest){
        String bsValue = "- -";
        String highValue = "- -";
        String lowValue = "- -";
        String hrValue = "- -";
        String[] colors = new String[]{"black", "black", "black", "black"};
        //处理血糖
        if(newest.getBSList().size()!=0){
            BSData bsData = newest.getBSList().get(0);
            // A blood-sugar value of exactly 0.0 is shown as the placeholder; any other value is
            // shown as its decimal text, e.g. 6.2 becomes "6.2".
            bsValue = bsData.getBs()==0.0?"- -":(bsData.getBs()+"");
            // Any rank other than "0", after trimming, marks the reading abnormal and turns it
            // red; e.g. " 0 " stays black, "2" goes red.
            if(!bsData.getBSRank().trim().equals("0")){
                //异常
                colors[0] = "red";
            }
        }
        //处理血压
        if(newest.getBPList().size()!=0){
            BPData bpData = newest.getBPList().get(0);
            // Each empty field falls back to "- -" on its own, so a reading with a heart rate but
            // no pressures still shows the heart rate.
            highValue = TextUtils.isEmpty(bpData.getHigh())?"- -":bpData.getHigh();
            lowValue = TextUtils.isEmpty(bpData.getLow())?"- -":bpData.getLow();
            hrValue = TextUtils.isEmpty(bpData.getHeartRate())?"- -":bpData.getHeartRate();

            // One blood-pressure rank colours both the systolic and the diastolic value.
            if(!bpData.getBPRank().trim().equals("0")){
                colors[1] = "red";
                colors[2] = "red";
            }
            // The heart-rate rank is checked on its own, so with BPRank "1" and HRRank "0" the two
            // pressures are red while the heart rate stays black.
            if(!bpData.getHRRank().trim().equals("0")){
                colors[3] = "red";
            }
        }
        setupArchivesValues(bsValue, highValue, lowValue, hrValue, colors);
    }

    /**
     * colors must hold at least four entries: index 0 is blood sugar, 1 systolic, 2 diastolic, 3
     * heart rate.
     */
    private void setupArchivesValues(String bsValue, String highValue, String lowValue, String hrValue, String[] colors){
        // Each card renders as label, line break, bold enlarged value in the given colour, line
        // break, unit.
        Spanned tvValue1 = Html.fromHtml("血糖值<br/><font color='"+colors[0]+"'><strong><big>"+bsValue+"</big></strong></font><br/>mmol/L");
        tvMyArchives1.setText(tvValue1);

        Spanned tvValue2 = Html.fromHtml("收缩压<br/><font color='"+colors[1]+"'><strong><big>"+highValue+"</big></strong></font><br/>mmHg");
        tvMyArchives2.setText(tvValue2);

        Spanned tvValue3 = Html.fromHtml("舒张压<br/><font color='"+colors[2]+"'><strong><big>"+lowValue+"</big></strong></font><br/>mmHg");
        tvMyArchives3.setText(tvValue3);

        Spanned tvValue4 = Html.fromHtml("心率<br/><font color='"+colors[3]+"'><strong><big>"+hrValue+"</big></strong></font><br/>bpm");
        tvMyArchives4.setText(tvValue4);
    }

    /**
     * Checks login, then contact, then network, stopping at the first failure with its own toast.
     */
    private void makeHealthDocmentRquest(){
        if(!UserSession.getInstance().isLogin()){
            ToastUtil.showToast("你尚未登录");
            return;
        }
        if(contactData==null){
            ToastUtil.showToast("联系人信息不可用");
            return;
        }
        if(!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showToast("网络不可用");
            return;
        }
        DialogMaker.showProgressDialog(this, "处理中", false);
        RequestEntity requestEntity = new RequestEntity();
        // The contact's UId is sent as the UserID query parameter.
        String serverAddr = Contants.APIURL.GET_DATAS_MEDICALSERVICE.getUrl() + "?UserID=" + contactData.getUId();
        OkHttpUtils.get()
                .url(serverAddr)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall id) {
                        // Every callback branch closes the progress dialog before acting on the
                        // result.
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall id) {
                        DialogMaker.dismissProgressDialog();
                        if (response.isOK()) {
                            // On success the response data is itself the page URL, opened in a web
                            // view titled with the contact's name.
                            String url = response.getRstData();
                            String title = "医疗服务(" + contactData.getName() + ")";
                            WebViewActivity.start(MyContactDetailDataActivity.this, title, url, contactData.getIM_ID());
                        } else {
                            ToastUtil.showToast("数据异常，请稍后尝试");
                        }
                    }
                });
    }

    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }

    /**
     * 获取基础档案列表
     */
    private void getBaseDossier(){

        if(contactData==null){
            ToastUtil.showToast("联系人信息不可用");
            return;
        }
        // The loading dialog is closed in both callbacks before any toast or navigation.
        showProgressDialog("加载中", null, null);
        // The contact's identity number fills the {IdentityNo} placeholder of the archive URL.
        String url = Contants.APIURL.GET_ARCHIVES_GETBASEDOSSIER.getUrl().replace("{IdentityNo}", contactData.getIdentityId());
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<BaseDocumentData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall id) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BaseDocumentData>> response, RequestCall id) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // An OK response with a null or empty list is treated as no data and
                            // shows the server's error message instead of opening the archive
                            // screen.
                            if(response.getRstData()!=null&&response.getRstData().size()>0) {
                                BaseDocumentActivity.startActivity(MyContactDetailDataActivity.this,contactData.getIM_ID(),response.getRstData());
                            }else{
                                ToastUtil.showToast(response.getErrorMsg());
                            }
                        } else {
                            //需要验证码
                            if(response.getErrorCode()==105){
                                PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(MyContactDetailDataActivity.this,response.getRstMsg(),contactData.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    @Override
                                    public void submitResult(String phone, String code) {
                                        getBaseDossier();//再次重试获取档案列表
                                        window.dismiss();
                                    }
                                });
                                window.showAtLocation(MyContactDetailDataActivity.this.getWindow().getDecorView(), Gravity.CENTER,0,0);
                            }else{
                                // Any other error code shows the server's error message as a long
                                // toast.
                                ToastUtil.showLongToast(response.getErrorMsg());
                            }
                        }

                    }
                });
    }

    /**
     * Same flow as getBaseDossier against the special-archive list URL, but with no progress
     * dialog and a fixed message when the list is empty.
     */
    private void GET_CLASSIFLIST() {
        if(contactData==null){
            ToastUtil.showToast("联系人信息不可用");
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
                    public void onError(Call call, Exception e, RequestCall id) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<String>> response, RequestCall id) {
                        if (response.isOK()) {
                            if(response.getRstData()!=null&&response.getRstData().size()>0) {
                                // A non-empty list of archive names opens the special-archive
                                // screen with the contact's IM id.
                                SpecialArchivesActivity.start(MyContactDetailDataActivity.this,contactData.getIM_ID(),response.getRstData());
                            }else{
                                ToastUtil.showToast("没有专项档案");
                            }
                        } else {
                            // As in getBaseDossier, code 105 asks for verification through the
                            // popup and retries this request after submission.
                            if(response.getErrorCode()==105){
                                PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(MyContactDetailDataActivity.this,response.getRstMsg(),contactData.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    @Override
                                    public void submitResult(String phone, String code) {
                                        GET_CLASSIFLIST();//再次重试获取专项档案
                                        window.dismiss();
                                    }
                                });
                                window.showAtLocation(MyContactDetailDataActivity.this.getWindow().getDecorView(), Gravity.CENTER,0,0);
                            }else{
                                ToastUtil.showLongToast(response.getErrorMsg());
                            }
                        }

                    }
                });
    }
}
