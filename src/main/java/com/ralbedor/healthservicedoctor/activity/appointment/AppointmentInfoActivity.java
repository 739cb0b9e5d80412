/*
 * Shows one appointment taken from the intent and books it after the user picks a patient and a
 * time slot. onCreate reads the AppointmentLHJKParam into createAppiontmentParams and the screen's
 * labels. With no account passed in, it loads the remote cards and shows the default card; with an
 * account, it fills the patient from that contact. updateUI copies the patient's name, sex, mobile
 * and birthday into that shared params object, and the time-slot popup writes the source number
 * and code into it. Submitting checks the patient name, posts the params, and opens
 * OrderSuccessActivity with the returned appointment code.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleAcitivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.HandleResult;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.tcm.RemotTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.utils.AppointDataManager;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.TmCardManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentLHJKParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentResultLHJKBean;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ScheduleSubPeriodLHJKParams;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.TimeLHJKPeriod;
import com.ralbedor.healthservicedoctor.widget.popwindow.ChooseCardWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.TimeIntervalWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 预约详情页面
 */

public class AppointmentInfoActivity extends BaseNeedContactActivity {

  private static final String TAG = AppointmentInfoActivity.class.getSimpleName();

  @BindView(R.id.iv_choose_people)
  ImageView ivChoosePeople;

  /**
   * One object is carried through the whole screen: filled from the intent, then patient fields by
   * updateUI, slot fields by the time popup, and the appointment code after a successful submit.
   */
  private AppointmentLHJKParam createAppiontmentParams;
  @BindView(R.id.toolbar_title) TextView toolbarTitle;
  @BindView(R.id.tv_default) TextView tvDefault;        //预约人默认就诊卡 提示

  @BindView(R.id.tv_cardType) TextView tv_cardType;
  @BindView(R.id.tv_cardNO) TextView tv_cardNO;

  @BindView(R.id.tv_treatPeople) TextView tv_treatPeople;     //就诊人
  @BindView(R.id.tv_doctorName2) TextView tvDoctorName2;      //专家门诊 才显示 docName
  @BindView(R.id.tv_registered_amount) TextView tv_registered_amount;
  @BindView(R.id.tv_payWay) TextView tv_payWay;             //支付方式

  @BindView(R.id.tv_hospital) TextView tv_hospital;
  @BindView(R.id.tv_doctorName) TextView tv_doctorName;     //预约类型
  @BindView(R.id.tv_department) TextView tv_department;     //就诊科室
  @BindView(R.id.tv_date) TextView tv_date;
  @BindView(R.id.tv_timeInterval) TextView tv_timeInterval; //时间段
  @BindView(R.id.tv_save) TextView tvRight;

  private List<TimeLHJKPeriod> list_timePeriod = new ArrayList<>();
  /**
   * -1 means no slot chosen yet; the value is passed to the popup so it can mark the previous
   * choice.
   */
  private int curTimeItemIndex = -1;

  /**
   * Despite the name this holds the unified org code from the params, and it keys the default-card
   * lookup, the card list and the card chooser.
   */
  private String hospitalName = "";
  private String date_Week_Noon = ""; //日期
  /**
   * Id of the card currently shown; empty or null when no card is chosen, and used to find that
   * card again when the chooser returns no card.
   */
  private String treatmentId;//就诊卡的唯一标识

  /**
   * Set to true only when no account came with the intent; it gates the patient chooser and keeps
   * the card drawable in updateUI.
   */
  private boolean isCanSelectContact = false;
  /**
   * IM id of a contact whose data fills the patient fields; the empty string means no contact.
   */
  private String appointAccount = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_appointment_info_new);
    // Binding must come before parseIntent, because parseIntent writes to the bound text views.
    ButterKnife.bind(this);
    setToolBar(R.id.toolbar, true);
    // Registers in a shared list owned by AppointmentHospitalListActivity, so that activity can
    // reach this screen later. onDestroy removes it again.
    AppointmentHospitalListActivity.activities.add(this);
    parseIntent();
    initHeadView();

    // Without an account the user may choose a patient, starting from the default card; with one,
    // updateUI(null) takes the contact branch.
    if (appointAccount.equals("")) {
      isCanSelectContact = true;
      setDefaultTreatmentCard();
    } else updateUI(null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppointmentHospitalListActivity.activities.remove(this);
  }

  /**
   * Returns the contact resolved in parseIntent from the application-wide account, which stays
   * null when that account is empty.
   */
  @Override protected ContactData getCurrContactData() {
    return contactData;
  }

  private ContactData contactData = null;

  private void initHeadView() {
    toolbarTitle.setText(createAppiontmentParams.getDeptName());
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setText("预约规则");
  }

  /**
   * 获取传递过来的参数
   */
  private void parseIntent() {
    Intent intent = getIntent();
    if (intent == null) return;
    createAppiontmentParams = (AppointmentLHJKParam) intent.getSerializableExtra("data");
    // An early return here leaves the params null and the labels unset.
    if (createAppiontmentParams == null) return;
    appointAccount = intent.getStringExtra("data2");

    date_Week_Noon = createAppiontmentParams.getRegistrationDate();
    hospitalName = createAppiontmentParams.getUnifiedOrgCode();
    // A register type containing "SPECIAL" gets the expert clinic label plus the doctor name; any
    // other type gets the general clinic label and leaves tvDoctorName2 unchanged.
    if (createAppiontmentParams.getRegisterType().contains("SPECIAL")) {
      tv_doctorName.setText("专家门诊 :");
      tvDoctorName2.setText(createAppiontmentParams.getDocName());
    } else tv_doctorName.setText("普通门诊");

    tv_hospital.setText(createAppiontmentParams.getOrgName());
    tv_department.setText(createAppiontmentParams.getDeptName());
    tv_date.setText(createAppiontmentParams.getRegistrationDate());
    // Appending "" turns the pay amount into text whatever its type is.
    tv_registered_amount.setText(createAppiontmentParams.getPayMoney() + "");
    tv_payWay.setText("到院支付");

    // This contact comes from the application object, not from the "data2" extra that filled
    // appointAccount.
    if (TextUtils.isEmpty(MyApplication.newInstance().appointAccount)) return;
    contactData =
        MyContactManager.getInstance().getContactByIm(MyApplication.newInstance().appointAccount);
  }

  /**
   * 当有多个就诊卡的时候 APP会 选择一个主就诊卡 作为默认就诊卡 并展示大家页面
   */
  private void setDefaultTreatmentCard() {
    // The dialog closes on success and on failure alike; on failure, or when the org has no
    // default card, the patient fields are left as they were.
    showProgressDialog("处理中", null, null);
    TmCardManager.getInstance().getRemotTmCardRepository(new RemotTmCardRepositoryListener() {
      @Override public void remotTmCardLoaded(HandleResult handleResult) {
        dismissProgressDialog();
        if (!handleResult.isSuccess()) return;
        TmCard defualtCard = TmCardManager.getInstance().getDefaultCard(hospitalName);
        if (defualtCard == null) return;
        treatmentId = defualtCard.getTreatmentId();
        updateUI(defualtCard);
      }
    });
  }

  /**
   * 更新就诊卡
   *
   * @param currTmCard
   */
  private void updateUI(TmCard currTmCard) {
    // A non-null card fills the labels and patient fields from the card. Null clears them and then
    // refills them from the contact when appointAccount is set.
    if (currTmCard != null) {
      tv_treatPeople.setText(currTmCard.getName());
      tvDefault.setVisibility(currTmCard.isDefualt() ? View.VISIBLE : View.INVISIBLE);
      // Type 2 shows no-card placeholders, type 1 shows the medical insurance label, and any other
      // value shows the self-pay label with the card number.
      if (currTmCard.getType() == 2) {
        tv_cardType.setText("无就诊卡");
        tv_cardNO.setText("无卡号");
      } else {
        tv_cardType.setText(currTmCard.getType() == 1 ? "医保卡" : "自费卡");
        tv_cardNO.setText(currTmCard.getTreatmentCard());
      }
      createAppiontmentParams.setPatientName(currTmCard.getName());
      // A gender of "F" read from the ID card maps to "2"; anything else maps to "1".
      createAppiontmentParams.setPatientSex(
          IdcardUtils.getGenderByIdCard(currTmCard.getIdCard()).equals("F") ? "2" : "1");
      createAppiontmentParams.setPatientMobile(currTmCard.getMobile());
      createAppiontmentParams.setPatientBirthday(
          IdcardUtils.getBirthByIdCard(currTmCard.getIdCard()));
    } else {
      tv_treatPeople.setText("就诊人");
      tvDefault.setVisibility(View.INVISIBLE);
      tv_cardType.setText("卡类型");
      tv_cardNO.setText("");

      // With an empty name, checkConditionBeforeCommit blocks submission unless the contact branch
      // below fills the name again.
      createAppiontmentParams.setPatientName("");
      createAppiontmentParams.setPatientSex("");
      createAppiontmentParams.setPatientMobile("");
      createAppiontmentParams.setPatientBirthday("");

      //代挂：只有传入联系人时才执行
      if (!appointAccount.equals("")) {
        // The chooser icon is hidden in this branch. The card drawable and default hint are
        // removed only when choosing was never allowed, that is when the account came with the
        // intent.
        ivChoosePeople.setVisibility(View.INVISIBLE);
        ContactData cd = MyContactManager.getInstance().getContactByIm(appointAccount);
        tv_treatPeople.setText(cd.getName());
        if (!isCanSelectContact) {
          tv_cardNO.setCompoundDrawables(null, null, null, null);
          tvDefault.setVisibility(View.INVISIBLE);
        }
        tv_cardType.setText("无就诊卡");
        tv_cardNO.setText("无卡号");
        createAppiontmentParams.setPatientName(cd.getName());
        createAppiontmentParams.setPatientSex(
            IdcardUtils.getGenderByIdCard(cd.getIdentityId()).equals("F") ? "2" : "1");
        // Appending "" turns the phone value into a string for the params.
        createAppiontmentParams.setPatientMobile(cd.getPhone() + "");
        createAppiontmentParams.setPatientBirthday(
            IdcardUtils.getBirthByIdCard(cd.getIdentityId()));
      }
    }
  }

  @OnClick({
      R.id.rlty_timeInterval, R.id.rlty_treatPeople, R.id.rlty_cardType, R.id.tv_save,
      R.id.btn_submit
  }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rlty_timeInterval:       //点击选择时间段
        processLoadScheduleSubPeriod();
        break;
      case R.id.rlty_cardType:        //点击选择就诊卡
      case R.id.rlty_treatPeople:       //点击就诊人
        // Both rows open the same chooser, and clicks on them do nothing when the account came
        // with the intent.
        if (isCanSelectContact) showAppointTypeWindow();
        break;
      case R.id.tv_save: //预约规则
        AppointDataManager.getInstance().notifyShowAppointRule();
        break;
      case R.id.btn_submit://确认预约
        if (!checkConditionBeforeCommit()) return;
        processCreateAppiontment();
        break;
    }
  }

  /**
   * 预约之前的校验
   *
   * @return true 正常执行 false 流程中断
   */
  private boolean checkConditionBeforeCommit() {
    // Only the patient name is checked here; whether a time slot was chosen is not.
    if (TextUtils.isEmpty(createAppiontmentParams.getPatientName())) {
      ToastUtil.showShortToast("请选择就诊人！");
      return false;
    }
    return true;
  }

  /**
   * 弹出时间段选择窗口
   */
  private void showTimePeriodPopWindow() {
    // The popup gets the fetched slots, the last chosen index to preselect, and the date string to
    // display.
    TimeIntervalWindow timeWindow =
        new TimeIntervalWindow(this, list_timePeriod, curTimeItemIndex, date_Week_Noon);
    timeWindow.setOnItemClickListener(new TimeIntervalWindow.OnItemClickListener() {
      @Override public void onItemClick(TimeLHJKPeriod data) {
        timeWindow.dismiss();
        timeWindow.backgroundAlpha(1.0f);
        // The index is kept so the next popup opens on the same slot.
        curTimeItemIndex = timeWindow.getCurrentItem();
        String startTime = data.getStartTime();
        // Only the text after the first space is shown, so "day 08:30" becomes "08:30"; a value
        // with no space is shown whole.
        if (data.getStartTime().contains(" ")) {

          startTime = data.getStartTime().substring(data.getStartTime().indexOf(" ") + 1);
        }
        tv_timeInterval.setText(startTime);
        // The chosen slot's source code overwrites the code that was sent when fetching the slots.
        createAppiontmentParams.setSourceNum(data.getSourceNum());
        createAppiontmentParams.setSourceCode(data.getSourceCode());
      }
    });
    timeWindow.showAtLocation(AppointmentInfoActivity.this.getWindow().getDecorView(),
        Gravity.BOTTOM, 0, 0);
  }

  /**
   * 弹出选择预约类型弹框
   */
  private void showAppointTypeWindow() {

    List<String> list = new ArrayList<>();
    // The listener compares the clicked label with the first option's exact text, so both literals
    // must stay identical; any other label opens the card chooser.
    list.add("从联系人选择");
    list.add("从就诊卡选择");
    ChooseCardWindow chooseWindow = new ChooseCardWindow(this, list);
    chooseWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
      @Override public void onItemClick(String string) {
        chooseWindow.dismiss();
        chooseWindow.backgroundAlpha(1.0f);
        if (string.equals("从联系人选择")) {
          // Both choosers report back through onActivityResult under the request codes below.
          ChoosePeopleAcitivity.startForResult(AppointmentInfoActivity.this, CHOOSE_FROMCONTACT);
        } else {
          ChooseTreatmentCardNewActivity.startForResult(AppointmentInfoActivity.this, hospitalName,
              CHOOSE_FROMCARD);
        }
      }
    });
    chooseWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  /**
   * Request codes that let onActivityResult tell a card pick from a contact pick.
   */
  public static final int CHOOSE_FROMCARD = 101;
  public static final int CHOOSE_FROMCONTACT = 102;

  //===============================================================   网络请求 start

  /**
   * 获取剩余时间段
   */
  private void processLoadScheduleSubPeriod() {
    // The query sends the params' branch, source and org codes. A non-empty reply replaces
    // list_timePeriod and opens the popup.
    showProgressDialog("处理中", null, null);
    String url = Contants.APIURL.POST_LHJK_LISTSOURCES.getUrl();
    RequestEntity requestEntity = new RequestEntity();
    ScheduleSubPeriodLHJKParams scheduleSubPeriodLHJKParams = new ScheduleSubPeriodLHJKParams();
    scheduleSubPeriodLHJKParams.setBranchCode(createAppiontmentParams.getBranchCode());
    scheduleSubPeriodLHJKParams.setSourceCode(createAppiontmentParams.getSourceCode());
    scheduleSubPeriodLHJKParams.setUnifiedOrgCode(createAppiontmentParams.getUnifiedOrgCode());
    requestEntity.setReqData(scheduleSubPeriodLHJKParams);

    OkHttpUtils.postString()
        .url(url)
        .headers(requestEntity.getHeader())
        .content(requestEntity.getBody())
        .build()
        .execute(new JsonCallBack<ResponseEntity<List<TimeLHJKPeriod>>>() {

          @Override public void onError(Call call, Exception e, RequestCall orign) {
            dismissProgressDialog();
            ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
          }

          @Override
          public void onResponse(ResponseEntity<List<TimeLHJKPeriod>> response, RequestCall orign) {
            dismissProgressDialog();
            if (!response.isOK()) {
              ToastUtil.showLongToast(response.getErrorMsg());
              return;
            }

            // The old slots are cleared before the reply is checked, so an empty reply shows a
            // toast and no popup.
            list_timePeriod.clear();
            if (response == null
                || response.getRstData() == null
                || response.getRstData().size() <= 0) {
              ToastUtil.showLongToast("没有获取到排班的时间段数据！");
            } else {
              list_timePeriod.addAll(response.getRstData());
              showTimePeriodPopWindow();
            }
          }
        });
  }

  /**
   * 创建预约
   */
  private void processCreateAppiontment() {
    // The whole params object is posted as the request data.
    showProgressDialog("处理中", null, null);
    String url = Contants.APIURL.POST_LHJK_SUBAPPOINTMENT.getUrl();
    RequestEntity requestEntity = new RequestEntity();
    requestEntity.setReqData(createAppiontmentParams);
    OkHttpUtils.postString()
        .url(url)
        .headers(requestEntity.getHeader())
        .content(requestEntity.getBody())
        .build()
        .execute(new JsonCallBack<ResponseEntity<AppointmentResultLHJKBean>>() {

          @Override public void onError(Call call, Exception e, RequestCall orign) {
            dismissProgressDialog();
            ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
          }

          @Override public void onResponse(ResponseEntity<AppointmentResultLHJKBean> response,
              RequestCall orign) {
            dismissProgressDialog();
            if (!response.isOK()) {
              ToastUtil.showLongToast(response.getErrorMsg());
              Log.e(TAG, "processCreateAppiontment onResponse: " + response.getErrorMsg());
              return;
            } else {
              AppointmentResultLHJKBean resultBean = response.getRstData();
              // The code from the server is stored in the params, and the params are handed to the
              // success screen.
              createAppiontmentParams.setAppointmentCode(resultBean.getAppointmentCode());
              OrderSuccessActivity.startActivity(AppointmentInfoActivity.this,
                  createAppiontmentParams);
            }
          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results are ignored for both request codes.
    if (resultCode != RESULT_OK) return;

    switch (requestCode) {
      case CHOOSE_FROMCONTACT:
        ContactData contactData = (ContactData) data.getSerializableExtra("contactData");
        if (contactData != null) {
          // The picked contact's IM id becomes the account, so updateUI(null) fills the patient
          // from that contact. isCanSelectContact stays true, so the card drawable is kept.
          appointAccount = contactData.getIM_ID();
          updateUI(null);
        }
        break;
      case CHOOSE_FROMCARD:
        TmCard tmCards = (TmCard) data.getSerializableExtra("data");
        TmCard currTmCard;
        // With no card returned, the card last shown is looked up again by treatmentId among this
        // org's cards. If it is found it is shown again; if not, the patient is cleared. When no
        // card was shown before, nothing changes.
        if (tmCards == null) {
          if (TextUtils.isEmpty(treatmentId)) return;
          List<TmCard> listTmCards = TmCardManager.getInstance().getAllCardsByHospital(hospitalName);
          if (listTmCards != null && listTmCards.size() >= 0) {
            for (TmCard temp : listTmCards) {
              if (temp.getTreatmentId().equals(treatmentId)) {
                treatmentId = temp.getTreatmentId();
                updateUI(temp);
                return;
              }
            }
          }
          treatmentId = "";
          updateUI(null);
          return;
        } else {
          currTmCard = tmCards;
        }
        treatmentId = currTmCard.getTreatmentId();
        updateUI(currTmCard);
        break;
      default:
        break;
    }
  }

  /**
   * The data is expected to be an AppointmentLHJKParam, because parseIntent casts it to one.
   * appointAccount may be empty for a self-chosen patient. SINGLE_TOP avoids stacking a second
   * copy of this screen when it is already on top.
   */
  public static void startActivity(Context ctx, Serializable data, String appointAccount) {
    Intent intent = new Intent(ctx, AppointmentInfoActivity.class);
    intent.putExtra("data", data);
    intent.putExtra("data2", appointAccount);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    ctx.startActivity(intent);
  }
}
