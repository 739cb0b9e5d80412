/*
 * Shows the confirmation screen for a hospital appointment and submits it. start puts the
 * appointment parameters, hospital, date and patient account into the intent, and onCreate reads
 * them back and fills the header. The patient comes from a contact when an account was given, or
 * else from the hospital's default treatment card, which is fetched remotely. Later choices from
 * the selection window come back through onActivityResult. updateUI and setBaseInfo write the
 * patient fields into createAppiontmentParams, the one object that processCreateAppiontment posts.
 * The server's reply decides whether the user goes on to payment or straight to the result screen.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.newui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.activity.appointment.ChooseTreatmentCardNewActivity;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentRulerActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleAcitivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.HandleResult;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.tcm.RemotTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.GlideUtil;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.TmCardManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentLHJKParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentResultLHJKBean;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.TimeLHJKPeriod;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PayApplyParam;
import com.ralbedor.healthservicedoctor.widget.CustomRadioButton;
import com.ralbedor.healthservicedoctor.widget.popwindow.ChooseCardWindow;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AppointmentInfoNewActivity extends BaseNeedContactActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.iv_hospital_head)
    CircleImageView ivHospitalHead;
    @BindView(R.id.tv_deptName)
    TextView tvDeptName;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_orderDate)
    TextView tvOrderDate;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.tv_deal)
    TextView tvDeal;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.rb_agree)
    CustomRadioButton rbAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_orderPeriod)
    TextView tvOrderPeriod;

    /**
     * Request body built up across the screen. onCreate replaces this instance with the one from
     * the intent, and the patient setters fill it before submit.
     */
    private AppointmentLHJKParam createAppiontmentParams = new AppointmentLHJKParam();
    private int curTimeItemIndex = -1;
    private List<TimeLHJKPeriod> list_timePeriod = new ArrayList<>();
    private HospitalLHJKBean hospitalBean;
    /**
     * Treatment id of the card in use. It stays empty or null when the patient comes from a
     * contact, and it is cleared when a remembered card no longer exists.
     */
    private String treatmentId;
    /**
     * Set only when the screen opens with an empty account. Without it, tapping the patient row
     * does nothing.
     */
    private boolean isCanSelectContact=false;
    /**
     * IM account of the patient. updateUI(null) uses it to look up the contact, and a pick from
     * contacts replaces it.
     */
    private String appointAccount="";
    private String orderTime;
    /**
     * Contact looked up from the application-wide account rather than the field above. It is
     * handed to the base class through getCurrContactData.
     */
    private ContactData contactData = null;

    private String hospitalName = "";
    /**
     * Request codes that onActivityResult uses to tell the card picker from the contact picker.
     */
    public static final int CHOOSE_TREATPEOPLE = 101;
    public static final int CHOOSE_FROMCONTACT = 102;

    /**
     * The extras are keyed "data" to "data4", and onCreate reads them back under the same keys.
     * SINGLE_TOP reuses an instance already on top of the stack instead of stacking a second one.
     */
    public static void start(Context context, AppointmentLHJKParam params, HospitalLHJKBean hospitalBean,String time,String appointAccount) {
        Intent intent = new Intent(context, AppointmentInfoNewActivity.class);
        intent.putExtra("data", params);
        intent.putExtra("data2", hospitalBean);
        intent.putExtra("data3", time);
        intent.putExtra("data4", appointAccount);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_info_new2);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("就诊信息");

        // The casts assume the caller went through start. Any other sender must put the same
        // serializable types under these keys.
        createAppiontmentParams = (AppointmentLHJKParam) getIntent().getSerializableExtra("data");
        hospitalBean = (HospitalLHJKBean) getIntent().getSerializableExtra("data2");
        appointAccount=getIntent().getStringExtra("data4");
        // The hospital name comes from the parameters, not from hospitalBean. It is the key used
        // to find the default card.
        hospitalName = createAppiontmentParams.getOrgName();
        orderTime=getIntent().getStringExtra("data3");

        ivHospitalHead.setImageResource(R.drawable.hospital_logo);
        // The local logo is set first so it shows as a placeholder while Glide loads the
        // organisation's image.
        GlideUtil.load(R.drawable.hospital_logo, R.drawable.hospital_logo,createAppiontmentParams.getOrgUrl(), ivHospitalHead);
        // A source level of "SPECIAL" shows only the expert-clinic label. Any other value,
        // including null, shows the general-clinic label with the department name appended.
        tvDeptName.setText("SPECIAL".equals(createAppiontmentParams.getSourceLevel()) ? "专家门诊" : ("普通门诊" + " - " + createAppiontmentParams.getDeptName()));
        tvHospital.setText(createAppiontmentParams.getOrgName());
        tvOrderDate.setText(orderTime);

        tvOrderPeriod.setText(createAppiontmentParams.getAppointPeriod());

        contactData = MyContactManager.getInstance().getContactByIm(MyApplication.newInstance().appointAccount);

        // An empty account means no patient was chosen in advance, so the hospital's default card
        // is loaded and the user may pick another from the selection window. Otherwise the
        // patient is fixed and filled in from contacts.
        if(appointAccount.equals("")){
            isCanSelectContact=true;
            tvAge.setVisibility(View.GONE);
            setDefaultTreatmentCard();
        }else{
            updateUI(null);
        }
        ivArrowRight.setVisibility(View.VISIBLE);
        tvDeal.setVisibility(View.GONE);
        // The arrow is always visible, but the tap only opens the window when the patient may be
        // chosen.
        llMain.setOnClickListener(v -> {
            if(isCanSelectContact){
                showAppointTypeWindow();
            }
        });

        // Submit is enabled and turns green only while the agreement box is checked. Unchecking it
        // greys it out and disables it again.
        rbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btnSubmit.setBackgroundResource(R.drawable.rect_solid_and_stroke_green_corner_30dp);
                btnSubmit.setEnabled(true);
            } else {
                btnSubmit.setBackgroundResource(R.drawable.rect_solid_and_stroke_gray_corner_30dp);
                btnSubmit.setEnabled(false);
            }
        });

        tvOrderTime.setVisibility(View.GONE);

        // A tap posts only once a patient name is on the parameters.
        btnSubmit.setOnClickListener(v -> {
            if (!checkConditionBeforeCommit()) {
                return;
            }
            processCreateAppiontment();
        });
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder("我已阅读并同意《预约挂号规则》");
        // The prompt text has 15 characters. Span 7 to 15 colours the bracketed rules title, from
        // index 7 up to the end.
        ssbuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_68C2BD)), 7, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAgreement.setText(ssbuilder);
        tvAgreement.setOnClickListener(v -> {
            AppointmentRulerActivity.startActivity(this, hospitalBean);
        });
    }

    /**
     * Shows a progress dialog until the card repository has loaded. On failure, or when the
     * hospital has no default card, the patient fields stay empty, so submit will ask the user to
     * pick a patient.
     */
    private void setDefaultTreatmentCard() {
        showProgressDialog("处理中",null,null);
        TmCardManager.getInstance().getRemotTmCardRepository(new RemotTmCardRepositoryListener() {
            @Override
            public void remotTmCardLoaded(HandleResult httpResult) {
                dismissProgressDialog();
                if (httpResult.isSuccess()) {

                    // The default card is looked up only after the remote load succeeds, because
                    // getDefaultCard reads the repository that was just filled.
                    TmCard defaultCard = TmCardManager.getInstance().getDefaultCard(hospitalName);
                    if(defaultCard==null){
                        return;
                    }
                    treatmentId = defaultCard.getTreatmentId();
                    updateUI(defaultCard);
                }
            }
        });
    }

    /**
     * A null card means "use the contact for appointAccount". That path shows the phone number
     * unmasked and makes the age visible, while the card path goes through setBaseInfo. Both write
     * the same patient fields, with card type "01".
     */
    private void updateUI(TmCard defaultCard) {
        if(defaultCard==null){
            ContactData contactData=MyContactManager.getInstance().getContactByIm(appointAccount);
            tvName.setText(contactData.getName());
            tvPhone.setText(contactData.getPhone()+"");
            tvAge.setText(IdcardUtils.getAgeByIdCard(contactData.getIdentityId())+"岁");
            tvSex.setText(IdcardUtils.getGenderByIdCard(contactData.getIdentityId()).equals("F") ? "女":"男");
            tvAge.setVisibility(View.VISIBLE);
            createAppiontmentParams.setPatientName(contactData.getName());
            createAppiontmentParams.setPatientSex(IdcardUtils.getGenderByIdCard(contactData.getIdentityId()).equals("F") ? "2":"1");
            createAppiontmentParams.setPatientMobile(contactData.getPhone()+"");
            createAppiontmentParams.setCardType("01");
            createAppiontmentParams.setPatientIdCard(contactData.getIdentityId());
            createAppiontmentParams.setPatientBirthday(IdcardUtils.getBirthByIdCard(contactData.getIdentityId()));
        }else{
            setBaseInfo(defaultCard.getName(), defaultCard.getMobile(), defaultCard.getIdCard());
        }
    }

    /**
     * Offers two sources for the patient. Each starts its picker for a result under its own
     * request code, and the window is dismissed and the background dimming undone first.
     */
    private void showAppointTypeWindow() {
        List<String> appointTypelist = new ArrayList<>();
        appointTypelist.add("从联系人选择");
        appointTypelist.add("从就诊卡选择");
        ChooseCardWindow chooseCardWindow = new ChooseCardWindow(this, appointTypelist);
        chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                chooseCardWindow.dismiss();
                chooseCardWindow.backgroundAlpha(1.0f);
                if(name.equals("从联系人选择")){
                    ChoosePeopleAcitivity.startForResult(AppointmentInfoNewActivity.this, CHOOSE_FROMCONTACT);
                }else{
                    ChooseTreatmentCardNewActivity.startForResult(AppointmentInfoNewActivity.this,createAppiontmentParams.getOrgName(), CHOOSE_TREATPEOPLE);
                }
            }
        });
        chooseCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Both request codes are handled only on RESULT_OK. A cancelled picker leaves the current
     * patient and treatmentId unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == CHOOSE_TREATPEOPLE) {
            TmCard tmCard = (TmCard) data.getSerializableExtra("data");
            if (tmCard != null) {
                treatmentId = tmCard.getTreatmentId();
                updateUI(tmCard);
            }else{

                // A null card with no remembered id means nothing was chosen before, so the screen
                // is left as it is.
                if(TextUtils.isEmpty(treatmentId)){
                    return;
                }
                TmCard defaultCard=null;
                // Re-finds the remembered card among this hospital's cards by treatment id. The
                // first match refreshes the patient, and the method returns.
                List<TmCard> tmCards = TmCardManager.getInstance().getAllCardsByHospital(createAppiontmentParams.getOrgName());
                if (tmCards != null && tmCards.size() >= 0) {
                    for (TmCard card : tmCards) {
                        if(card.getTreatmentId().equals(treatmentId)){
                            treatmentId = card.getTreatmentId();
                            defaultCard = card;
                            updateUI(defaultCard);
                            return;
                        }
                    }
                }
                // The remembered card is gone, so its id is dropped. The patient falls back to the
                // contact only when an account is known. defaultCard is still null at this point,
                // so updateUI takes the contact path.
                treatmentId="";
                if(TextUtils.isEmpty(appointAccount)){
                    return;
                }
                updateUI(defaultCard);

            }
        } else if (requestCode == CHOOSE_FROMCONTACT) {//从联系人选择
            // The new account replaces appointAccount, so later contact lookups, including the
            // null-card fallback above, use this contact.
            ContactData contactData =  (ContactData) data.getSerializableExtra("contactData");
            if(contactData==null){
                return;
            }
            appointAccount=contactData.getIM_ID();
            updateUI(null);
        }
    }

    /**
     * Shows and stores the patient data from an identity card number. Age, sex and birthday are
     * all derived from idCard, and sex is sent as "2" for F and "1" otherwise.
     */
    private void setBaseInfo(String name, String phone, String idCard) {
        tvName.setText(name);
        tvAge.setText(IdcardUtils.getAgeByIdCard(idCard)+"岁");
        // Only the displayed phone is masked. The parameters below keep the raw number.
        tvPhone.setText(IdcardUtils.makeMobilePasswordFor4(phone));
        tvSex.setText(IdcardUtils.getGenderByIdCard(idCard).equals("F") ? "女" : "男");
        tvSex.setVisibility(View.VISIBLE);
        createAppiontmentParams.setPatientName(name);
        createAppiontmentParams.setPatientSex(IdcardUtils.getGenderByIdCard(idCard).equals("F") ? "2" : "1");
        createAppiontmentParams.setPatientMobile(phone);
        createAppiontmentParams.setCardType("01");
        createAppiontmentParams.setPatientIdCard(idCard);
        createAppiontmentParams.setPatientBirthday(IdcardUtils.getBirthByIdCard(idCard));
    }

    /**
     * The patient name is the only field checked. Every patient path sets it, so an empty name
     * means no patient has been chosen yet.
     */
    private boolean checkConditionBeforeCommit() {
        if (TextUtils.isEmpty(createAppiontmentParams.getPatientName())) {
            ToastUtil.showShortToast("请选择就诊人！");
            return false;
        }
        return true;
    }

    // 提交预约
    private void processCreateAppiontment() {
        // Posts the parameters with a read timeout of 60 * 1000 = 60000 ms. The dialog is
        // dismissed in both the error callback and the response callback.
        showProgressDialog("处理中", null, null);
        String url = Contants.APIURL.POST_LHJK_SUBAPPOINTMENT.getUrl();
        RequestEntity<AppointmentLHJKParam> params = new RequestEntity<>();
        params.setReqData(createAppiontmentParams);

        OkHttpUtils.postString().url(url).headers(params.getHeader()).content(params.getBody()).build().readTimeOut(60 * 1000).execute(new JsonCallBack<ResponseEntity<AppointmentResultLHJKBean>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<AppointmentResultLHJKBean> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    AppointmentResultLHJKBean rstBean = response.getRstData();
                    createAppiontmentParams.setAppointmentCode(rstBean.getAppointmentCode());
                    // The server id arrives as a string and is parsed to a long. A non-numeric or
                    // null id throws here.
                    createAppiontmentParams.setId(Long.parseLong(rstBean.getId()));
                    createAppiontmentParams.setPayEndTime(rstBean.getPayEndTime());
                    createAppiontmentParams.setPayStartTime(rstBean.getPayStartTime());
                    createAppiontmentParams.setOperationStatus(rstBean.getOperationStatus());
                    // 判断支付状态：0 未支付；非 0 已支付
                    if (createAppiontmentParams.getPayStatus() != 0) {// 已支付
                        AppointmentResultActivity.startActivity(AppointmentInfoNewActivity.this, "", true);
                    } else {//判断是否需要去支付
                        // When DateUtil.isBeforeLastTime accepts the pay start and end times in
                        // this pattern, the payment screen opens with the order id, the amount and
                        // the allowed pay types. Otherwise the result screen states the pay
                        // window.
                        if (DateUtil.isBeforeLastTime(rstBean.getPayStartTime(), rstBean.getPayEndTime(), "yyyy-MM-dd HH:mm:ss")) {
                            PayApplyParam params = new PayApplyParam();
                            params.setOrderId(createAppiontmentParams.getId());
                            // The fee string is in yuan and converted to integer fen, rounded to
                            // the nearest fen. For example "12.5" becomes 1250. A null or
                            // non-numeric fee throws.
                            params.setAmount((int) Math.round(Double.parseDouble(createAppiontmentParams.getMedicalFee()) * 100));
                            params.setPayType(rstBean.getPayTypes());
                            PayActivity.startActivity(AppointmentInfoNewActivity.this, params, createAppiontmentParams);

                        } else {//跳过支付
                            String msg = "恭喜您！提交预约成功，"+" 您可以点击查看预约详情并在 "+rstBean.getPayStartTime()+"-"+rstBean.getPayEndTime()+"支付预约挂号费用";
                            AppointmentResultActivity.startActivity(AppointmentInfoNewActivity.this, msg, true);
                        }
                    }
                } else {
                    // A rejected request still opens the result screen, but with the server's
                    // error message and a false flag.
                    AppointmentResultActivity.startActivity(AppointmentInfoNewActivity.this, response.getErrorMsg(),false);
                }
            }
        });
    }

    /**
     * Gives the base activity the contact resolved in onCreate. A later pick from contacts does
     * not replace it.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
