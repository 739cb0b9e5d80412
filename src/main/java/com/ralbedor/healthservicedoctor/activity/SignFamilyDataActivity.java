/*
 * Shows the details screen for one signed family member. It takes the member from the launching
 * intent and fills the header with avatar, name, gender, addresses, phone and state. It then
 * builds a horizontal row of module tiles whose clicks open related screens. The four reading
 * views start with black "- -" placeholders and are redrawn if a request for the newest
 * blood-sugar and blood-pressure record succeeds. The member object is shared state: the header,
 * dial button, tile clicks and both network requests all read it after parseIntent sets it.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanListForActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.VisitFormActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.VisitHistoryActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.ModuleData;
import com.ralbedor.healthservicedoctor.vo.NewestBPAndBSBean;
import com.ralbedor.healthservicedoctor.vo.SignFamilyMember;
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SignFamilyDataActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_head)
    HeadImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_signedState)
    TextView tv_signedState;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_dialPhone)
    Button btnDialPhone;
    @BindView(R.id.tv_main_address)
    TextView tv_main_address;
    @BindView(R.id.tv_sub_address)
    TextView tv_sub_address;
    @BindView(R.id.tv_my_archives1)
    TextView tvMyArchives1;
    @BindView(R.id.tv_my_archives2)
    TextView tvMyArchives2;
    @BindView(R.id.tv_my_archives3)
    TextView tvMyArchives3;
    @BindView(R.id.tv_my_archives4)
    TextView tvMyArchives4;
    @BindView(R.id.ll_healthDatas)
    LinearLayout llHealthDatas;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_signedMode)
    TextView tvSignedMode;

    /**
     * Tiles for the horizontal list; initModuleData fills it before initAdapter hands it to the
     * adapter, so all five entries are present on first layout.
     */
    private List<ModuleData> moduleDataList = new ArrayList<>();
    /**
     * Raw-typed, so the item click listener casts each entry back to ModuleData.
     */
    private CommonAdapter adapter;
    /**
     * Member read from the "sign_family" extra in parseIntent; the header, dial button, tile
     * clicks and both requests use it.
     */
    private SignFamilyMember  signFamilyMember;

    /**
     * Packs the member as a Serializable under the key parseIntent reads; FLAG_ACTIVITY_SINGLE_TOP
     * makes Android reuse an instance already on top of the stack instead of stacking another.
     */
    public static void start(Context context, SignFamilyMember signFamilyMember) {
        Intent intent = new Intent();
        intent.setClass(context, SignFamilyDataActivity.class);
        intent.putExtra("sign_family", signFamilyMember);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_family_data);
        // Must follow setContentView, since binding looks views up in the window's view tree;
        // every @BindView field is null before this call.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // Generic title only; initHeadView replaces it with the member's name when a member is
        // present.
        toolbarTitle.setText(R.string.detail_data);

        // Order matters: the tile list is filled before initAdapter, placeholders are drawn before
        // any request, and getNewestBPAndBS runs last because it reads signFamilyMember set by
        // parseIntent.
        initModuleData();
        initNewestBPAndBS();
        parseIntent();
        initHeadView();
        initListener();
        initAdapter();
        getNewestBPAndBS();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent !=null){
            // The key must match the one used in start().
            signFamilyMember = (SignFamilyMember) intent.getSerializableExtra("sign_family");
            tvSignedMode.setText(signFamilyMember.getSignChannal());
        }
    }

    private void initHeadView() {
        if (signFamilyMember !=null){
            // The avatar is looked up by the member id turned into a string.
            ivHead.loadBuddyAvatar("" + signFamilyMember.getId());
            tv_name.setText(signFamilyMember.getName());
            toolbarTitle.setText(signFamilyMember.getName());
            tv_nickname.setText(signFamilyMember.getGender());
            tv_main_address.setText(signFamilyMember.getMainAddress());
            tv_sub_address.setText(signFamilyMember.getSubAddress());
            // The dial button shows only when the mobile number is non-null and non-empty;
            // INVISIBLE rather than GONE keeps its space so the row does not shift. Both the shown
            // and the dialed number come from getNoPrefixPhone.
            if (signFamilyMember.getMobile() != null && !TextUtils.isEmpty(signFamilyMember.getMobile())) {
                tvPhone.setText(signFamilyMember.getNoPrefixPhone());
                btnDialPhone.setVisibility(View.VISIBLE);
            } else {
                tvPhone.setText("");
                btnDialPhone.setVisibility(View.INVISIBLE);
            }
            tv_signedState.setText(signFamilyMember.getPayState());
        }
    }





    public void initListener() {

        btnDialPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the member at click time; the button is only visible when a mobile number
                // exists.
                SystemUtils.callPhone(SignFamilyDataActivity.this, signFamilyMember.getNoPrefixPhone());
            }
        });
    }


    /**
     * 获取联系人健康档案
     */
    private void makeHealthDocmentRquest() {
        // Three guards in turn (login, member, network); each shows a toast and returns before any
        // dialog is shown or request sent.
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showToast("你尚未登录");
            return;
        }
        if (signFamilyMember == null) {
            ToastUtil.showToast("联系人信息不可用");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showToast("网络不可用");
            return;
        }

        // Non-cancelable progress dialog; both onError and onResponse dismiss it, so every outcome
        // closes it.
        DialogMaker.showProgressDialog(this, "处理中", false);
        RequestEntity requestEntity = new RequestEntity();
        // The member id goes in as the UserId query parameter.
        String url = Contants.APIURL.GET_HEALTH_DOCMENT.getUrl() + "?UserId=" + signFamilyMember.getId();
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        // On success the response's data string becomes the content of a web view
                        // screen titled with the member's name; any other status only shows a
                        // toast.
                        if (response.isOK()) {
                            String healthData = response.getRstData();
                            String title = "健康档案(" + signFamilyMember.getName() + ")";
                            WebViewActivity.start(SignFamilyDataActivity.this, title, healthData, null);
                        } else {
                            ToastUtil.showToast("数据异常，请稍后尝试");
                        }
                    }
                });
    }


    private void initAdapter() {
        // Binds each tile's label and icon from its ModuleData.
        adapter = new CommonAdapter<ModuleData>(this, R.layout.listitem_module_contact, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData data, int position) {
               holder.setText(R.id.tv_module_name,data.getName());
               holder.setImageResource(R.id.iv_module_image,data.getImageResourceId());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's data list, which is moduleDataList.
                ModuleData moduleData = (ModuleData) adapter.getDatas().get(position);
                processModuleClick(moduleData.getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Tiles scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Dispatches on the exact label string, so labels here must match those set in initModuleData;
     * a label with no branch does nothing. A fresh ContactData carrying IM id, user id and name is
     * built on each click for the target screens.
     */
    private void processModuleClick(String moduleName) {
        ContactData contact = new ContactData();
        contact.setIM_ID(signFamilyMember.getIM_ID());
        contact.setUId(signFamilyMember.getId());
        contact.setName(signFamilyMember.getName());
        if (moduleName.equals("健康档案")){
            makeHealthDocmentRquest();
        }else if (moduleName.equals("健康数据")){
            HealthDataManageActivity.startActivity(this,contact,0);
        }else if (moduleName.equals("预约挂号")){
            ToastUtil.showToast("此功能暂未开放");
        }else if (moduleName.equals("随访表单")){
            VisitFormActivity.start(this,contact);
        }else if (moduleName.equals("随访历史")){
            Intent intent = new Intent(this,VisitHistoryActivity.class);
            intent.putExtra("contactData",contact);
            this.startActivity(intent);
        }else if (moduleName.equals("管理计划")){
            // The member's user id is passed as a string in both id arguments.
            ManagerPlanListForActivity.start(this,true,contact.getUId()+"",contact.getUId()+"");
        }
    }

    /**
     * Five tiles in display order, each pairing a label that processModuleClick matches with a
     * drawable.
     */
    private void initModuleData() {
        ModuleData module1 = new ModuleData();
        module1.setName("健康档案");
        module1.setImageResourceId(R.drawable.jiankangdangan_wo);
        moduleDataList.add(module1);

        ModuleData module2 = new ModuleData();
        module2.setName("健康数据");
        module2.setImageResourceId(R.drawable.jiankangshuju_wo);
        moduleDataList.add(module2);

        ModuleData module3 = new ModuleData();
        module3.setName("预约挂号");
        module3.setImageResourceId(R.drawable.yuyueguahao_wo);
        moduleDataList.add(module3);

        ModuleData module4 = new ModuleData();
        module4.setName("随访表单");
        module4.setImageResourceId(R.drawable.suifang_wo);
        moduleDataList.add(module4);

        ModuleData module5 = new ModuleData();
        module5.setName("随访历史");
        module5.setImageResourceId(R.drawable.suifanglishi_wo);
        moduleDataList.add(module5);
    }


    /**
     * 初始化最新的血糖血压数据，使用默认值。
     */
    private void initNewestBPAndBS() {
        // Index 0 is blood sugar, 1 systolic, 2 diastolic, 3 heart rate, matching the order
        // setupArchivesValues uses.
        setupArchivesValues("- -", "- -", "- -", "- -",new String[]{"black","black","black","black"});
    }

    /**
     * 获取最新的血压血糖数据
     */
    private void getNewestBPAndBS() {
        // Offline, it returns silently and the placeholders stay.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            return;
        }
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_NEWESTBPANDBS.getUrl().replace("{count}", "1").replace("{uid}", "" + signFamilyMember.getId()))
                .headers(requestEntity.getHeader())
                .build()
                .execute(
                        new JsonCallBack<ResponseEntity<NewestBPAndBSBean>>() {
                            // Errors are ignored, leaving the placeholders on screen.
                            @Override
                            public void onError(Call call, Exception e, RequestCall requestCall) {
                            }

                            @Override
                            public void onResponse(ResponseEntity<NewestBPAndBSBean> response, RequestCall requestCall) {
                                // A non-OK status also leaves the placeholders.
                                if (response.isOK()) {
                                    processNewestData(response.getRstData());
                                }
                            }
                        });
    }

    /**
     * Uses only the first entry of each list and starts from "- -" and black for all four
     * readings. Example: a sugar entry of 5.6 with rank "1" and a BP entry with high "130", low
     * "", rate "72", BP rank "0", HR rank "0" gives "5.6" in red, "130", "- -", "72" in black.
     */
    private void processNewestData(NewestBPAndBSBean rstData) {
        String bs = "- -";
        String high = "- -";
        String low = "- -";
        String pulse = "- -";
        String colors[] = new String[]{"black","black","black","black"};
        if (rstData.getBSList().size() != 0) {
            BSData bsData = rstData.getBSList().get(0);
            // A reading of exactly 0.0 counts as missing and shows "- -"; its rank is still
            // checked, so it can turn red.
            bs = bsData.getBs() == 0.0 ? "- -" : bsData.getBs() + "";
            // Any rank other than "0", after trimming, marks the value red.
            if (!bsData.getBSRank().trim().equals("0")) {
                colors[0] = "red";
            }
        }

        if (rstData.getBPList().size() != 0) {
            BPData bpData = rstData.getBPList().get(0);
            // Empty or null strings fall back to "- -".
            high = TextUtils.isEmpty(bpData.getHigh()) ? "- -" : bpData.getHigh();
            low = TextUtils.isEmpty(bpData.getLow()) ? "- -" : bpData.getLow();
            pulse = TextUtils.isEmpty(bpData.getHeartRate()) ? "- -" : bpData.getHeartRate();
            // One blood-pressure rank colors both systolic and diastolic; heart rate has its own
            // rank.
            if (!bpData.getBPRank().trim().equals("0")) {
                colors[1] = "red";
                colors[2] = "red";
            }
            if(!bpData.getHRRank().trim().equals("0")){
                colors[3] = "red";
            }
        }
        setupArchivesValues(bs, high, low, pulse,colors);
    }

    /**
     * Each view gets a label line, the value bold and enlarged in its color, and a unit line,
     * rendered through Html.fromHtml. The colors array needs at least four entries; for example
     * colors[0] = "red" with bs "5.6" yields the font color='red' tag around 5.6.
     */
    private void setupArchivesValues(String bs, String high, String low, String pulse,String[] colors) {
        String TV1 = "血糖值<br/>" +
                "<font color='"+colors[0]+"'><strong><big>" + bs + "</big></strong></font>" +
                "<br/>mmol/L";
        String TV2 = "收缩压<br/>" +
                "<font color='"+colors[1]+"'><strong><big>" + high + "</big></strong></font>" +
                "<br/>mmHg";
        String TV3 = "舒张压<br/>" +
                "<font color='"+colors[2]+"'><strong><big>" + low + "</big></strong></font>" +
                "<br/>mmHg";
        String TV4 = "心率<br/>" +
                "<font color='"+colors[3]+"'><strong><big>" + pulse + "</big></strong></font>" +
                "<br/>bpm";
        tvMyArchives1.setText(Html.fromHtml(TV1));
        tvMyArchives2.setText(Html.fromHtml(TV2));
        tvMyArchives3.setText(Html.fromHtml(TV3));
        tvMyArchives4.setText(Html.fromHtml(TV4));
    }
}
