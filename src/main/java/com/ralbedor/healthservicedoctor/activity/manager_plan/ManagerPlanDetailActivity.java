/*
 * Shows one management plan and lets the doctor create a new plan, update a future one, or open a
 * follow-up for a due follow-up plan. dealWithDatas picks the mode and stores it as the save
 * button's label, and preProcessBeforeSave later reads that label back to choose the action. The
 * pickers write only into the TextViews, which hold the form until save copies them into cmpParam
 * and posts it. The static ManagerPlanListForActivity.isNeedUpdateDatas flag is set true after a
 * successful post or a follow-up launch, and false when the user navigates back.
 */
package com.ralbedor.healthservicedoctor.activity.manager_plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FollowUpMembersListActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.VisitFormActivity;
import com.ralbedor.healthservicedoctor.bean.CreateManagePlanParam;
import com.ralbedor.healthservicedoctor.bean.ManagePlanListBean;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.popwindow.CurrentDatePicker;
import com.ralbedor.healthservicedoctor.widget.popwindow.MultiselectWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.SingleTextViewPicker;
import com.ralbedor.healthservicedoctor.widget.popwindow.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 管理计划详情：创建、更新或查看计划
 */

public class ManagerPlanDetailActivity extends BaseNeedContactActivity implements TextWatcher {
    /**
     * Static and shared, used here only inside the date picker callback on the UI thread. It
     * produces the same yyyy-MM-dd form that dealWithDatas splits out of PlanDate.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Intent extra keys written by start and read back in parseIntent.
     */
    private static final String PRAMS_MANAGER_PLAN_BEAN = "manager_plan_bean";
    private static final String PARAM_TAGS = "param_tags";
    private static final String PARAM_UIDS = "param_uids";
    /**
     * Request code for FollowUpMembersListActivity, matched in onActivityResult.
     */
    private static final int RESULT_UPDATE = 32;


    /**
     * Points at the live screen: set in onCreate and cleared in onDestroy.
     */
    public static ManagerPlanDetailActivity instance = null;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rlty_planType)
    RelativeLayout rltyPlanType;
    @BindView(R.id.rlty_planName)
    LinearLayout rltyPlanName;
    @BindView(R.id.rlty_planDate)
    RelativeLayout rltyPlanDate;
    @BindView(R.id.rlty_planTime)
    RelativeLayout rltyPlanTime;
    @BindView(R.id.rlty_notification_target)
    RelativeLayout rltyNotificationTarget;
    @BindView(R.id.rlty_state)
    RelativeLayout rltyState;
    @BindView(R.id.llty_plan_detail)
    LinearLayout lltyPlanDetail;

    @BindView(R.id.tv_planType)
    TextView tvPlanType;
    @BindView(R.id.tv_planName)
    EditText tvPlanName;
    @BindView(R.id.tv_planDate)
    TextView tvPlanDate;
    @BindView(R.id.tv_planTime)
    TextView tvPlanTime;
    @BindView(R.id.tv_notification_target)
    TextView tvNotificationTarget;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.iv_planType)
    ImageView ivPlanType;
    @BindView(R.id.iv_planName)
    ImageView ivPlanName;
    @BindView(R.id.iv_planDate)
    ImageView ivPlanDate;
    @BindView(R.id.iv_planTime)
    ImageView ivPlanTime;
    @BindView(R.id.iv_notification_target)
    ImageView ivNotificationTarget;
    @BindView(R.id.iv_state)
    ImageView ivState;

    @BindView(R.id.et_plan_detail)
    ClearEditText etPlanDetail;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_plan_detail)
    TextView tvPlanDetail;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Null means create mode. Otherwise it is the plan being shown, and onActivityResult may
     * change its state.
     */
    private ManagePlanListBean managePlanListBean = null;
    /**
     * Reused request body, filled field by field in preProcessBeforeSave before either POST.
     */
    private CreateManagePlanParam cmpParam = new CreateManagePlanParam();
    private String ManageType;
    /**
     * Hold the values last read on save. dealWithDatas and the date picker use local variables of
     * the same names instead.
     */
    private String date;
    private String time;
    private String TargetType;
    /**
     * "个人" marks a plan for one resident, identified by UserID. Any other value is sent as a group
     * plan and passed on as the group tag.
     */
    private String Tags;
    private String UserID = "";

    private InputMethodManager imm = null;
    /**
     * Resolved from UserID only for personal plans. It stays null otherwise, and
     * getCurrContactData hands it to the base class.
     */
    private ContactData contactData = null;

    /**
     * Pass null as the plan to open create mode. Because of SINGLE_TOP, a new instance is not
     * created if this screen is already on top.
     */
    public static void start(Context ctx, ManagePlanListBean managePlanListBean, String tags, String Uids) {
        Intent intent = new Intent();
        intent.setClass(ctx, ManagerPlanDetailActivity.class);
        intent.putExtra(PRAMS_MANAGER_PLAN_BEAN, managePlanListBean);
        intent.putExtra(PARAM_TAGS, tags);
        intent.putExtra(PARAM_UIDS, Uids);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    /**
     * openOrCloseOperation(true) makes the form editable by default. parseIntent must run before
     * dealWithDatas, which reads the plan, and dealWithDatas may lock the form again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_plan_detail);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow leaves the flag false, so the list is not marked for refresh.
                ManagerPlanListForActivity.isNeedUpdateDatas = false;
                finish();
            }
        });
        instance = this;
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        toolbarTitle.setText(R.string.manager_plan);

        openOrCloseOperation(true);
        parseIntent();
        dealWithDatas();

        // Sets the counter once, before the watcher is attached. afterTextChanged then keeps it
        // current.
        tvPlanDetail.setText(etPlanDetail.getText().length() + "/300");
        etPlanDetail.addTextChangedListener(this);
    }


    /**
     * For personal plans, UserID is parsed as a long. If parsing fails the value stays 0 and no
     * lookup is made. For example, "12345" looks up contact 12345, while "abc" leaves contactData
     * null.
     */
    private void parseIntent() {
        managePlanListBean = (ManagePlanListBean) getIntent().getSerializableExtra(PRAMS_MANAGER_PLAN_BEAN);
        Tags = getIntent().getStringExtra(PARAM_TAGS);
        UserID = getIntent().getStringExtra(PARAM_UIDS);
        if (Tags.equals("个人")) {
            Long uids = 0l;
            try {
                uids = Long.parseLong(UserID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uids != 0l) contactData = MyContactManager.getInstance().getContactByUid(uids);
        }
    }

    //处理界面所有组件
    private void dealWithDatas() {
        // In create mode only the labels are set. The fields stay empty and editable from
        // onCreate.
        if (managePlanListBean == null) {
            btnSave.setText("保存");
            tvNote.setText(R.string.manager_plan_note1);

        } else {
            String date = "";
            String time = "";
            try {
                // PlanDate is split on its first space into a day part and a time part. A value
                // with no space sets date, then throws on index 1; the exception is caught and
                // time stays empty.
                date = managePlanListBean.getPlanDate().split(" ")[0];
                time = managePlanListBean.getPlanDate().split(" ")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvPlanType.setText(managePlanListBean.getManageType());
            tvPlanName.setText(managePlanListBean.getManageName());
            tvPlanDate.setText(date);
            tvPlanTime.setText(time);
            tvNotificationTarget.setText(managePlanListBean.getTargetType());
            tvState.setText(managePlanListBean.getState());
            etPlanDetail.setText(managePlanListBean.getPushContent());
            tvPlanDetail.setText(etPlanDetail.getText().length() + "/300");

            // A plan with this state is read-only. Returning here skips the date checks, so the
            // save button stays hidden.
            if (managePlanListBean.getState().equals("已执行")) {//已执行的计划只读
                openOrCloseOperation(false);
                return;
            }
            // The plan's day is compared with today and tomorrow, all converted by DateUtil using
            // the same yyyy-MM-dd pattern.
            long planDateLong = DateUtil.stringToLong(managePlanListBean.getPlanDate(), "yyyy-MM-dd");
            String currentDate = DateUtil.getNowStrDate("yyyy-MM-dd");
            long tomorrowDate = DateUtil.stringToLong(DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(currentDate), 1), "yyyy-MM-dd");
            long currenLong = DateUtil.stringToLong(currentDate, "yyyy-MM-dd");

            // Three outcomes. If the plan is tomorrow or later, the form stays editable and the
            // button reads "更新". If it is today or earlier, is a "随访计划", and has state "未执行" or
            // "执行中", the form is locked but the button becomes "去随访". Anything else is locked with
            // no button.
            if (planDateLong - tomorrowDate >= 0) {//明天或未来
                btnSave.setText("更新");
                tvNote.setText(R.string.manager_plan_note2);
            } else if (planDateLong - currenLong <= 0 && managePlanListBean.getManageType().equals("随访计划") && (managePlanListBean.getState().equals("未执行") || managePlanListBean.getState().equals("执行中"))) {//今天或者过去
                // openOrCloseOperation(false) hides the button with GONE, so the two lines below
                // must come after it to show the button again.
                openOrCloseOperation(false);
                btnSave.setText("去随访");
                btnSave.setVisibility(View.VISIBLE);
                btnSave.setClickable(true);
            } else {
                openOrCloseOperation(false);
            }
        }
    }

    /**
     * true shows the row arrows, makes the rows clickable, enables the name and detail fields, and
     * shows the save button. false sets the arrows INVISIBLE, which keeps their space, and sets
     * the button GONE. The button is set inside the loop, but repeating it has the same effect as
     * setting it once.
     */
    private void openOrCloseOperation(boolean flag) {
        View[] vs1 = new View[]{ivPlanType, ivPlanDate, ivPlanTime, ivNotificationTarget};
        for (View tmp : vs1) {
            if (flag) tmp.setVisibility(View.VISIBLE);
            else tmp.setVisibility(View.INVISIBLE);
        }
        View[] vs = new View[]{rltyPlanType, rltyPlanDate, rltyPlanTime, rltyNotificationTarget};
        for (View tmp : vs) {
            if (flag) {
                tmp.setClickable(true);
                btnSave.setVisibility(View.VISIBLE);
            } else {
                tmp.setClickable(false);
                btnSave.setVisibility(View.GONE);
            }
        }
        if (flag) {
            tvPlanName.setEnabled(true);
            etPlanDetail.setEnabled(true);
            etPlanDetail.setClearIconVisible(true);
        } else {
            tvPlanName.setEnabled(false);
            etPlanDetail.setEnabled(false);
            etPlanDetail.setClearIconVisible(false);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the current length against 300. For example, 12 characters gives "12/300".
        tvPlanDetail.setText(etPlanDetail.getText().length() + "/300");
    }

    /**
     * A row click reaches this method only while openOrCloseOperation has left that row clickable.
     */
    @OnClick({R.id.btn_save, R.id.rlty_planType, R.id.rlty_planDate, R.id.rlty_planTime, R.id.rlty_notification_target, R.id.tv_planName})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                //检查并提交
                preProcessBeforeSave();
                break;
            case R.id.rlty_planType:
                // Each picker closes the soft keyboard first, so the popup is not covered.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                ArrayList<String> mostStrings = new ArrayList<>();
                mostStrings.add("随访计划");
                mostStrings.add("自定义计划");
                final SingleTextViewPicker singleTextViewPicker = new SingleTextViewPicker(this, mostStrings);
                singleTextViewPicker.setWindowInterface(new SingleTextViewPicker.WindowInterface() {
                    @Override
                    public void textViewSaveClick(String selectString) {
                        tvPlanType.setText(selectString);
                        singleTextViewPicker.dismiss();
                    }
                });
                singleTextViewPicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rlty_planDate:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The date picker opens on tomorrow, the earliest day that dealWithDatas still
                // treats as editable.
                String yyyyMMdd = DateUtil.getBackOrAddDate(new Date(), 1);
                final CurrentDatePicker currentDatePicker = new CurrentDatePicker(this, yyyyMMdd);
                currentDatePicker.setDayVisibility(true);
                currentDatePicker.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentDatePicker.dismiss();
                        currentDatePicker.backgroundAlpha(1f);
                        String date = sf_yyyyMMdd.format(currentDatePicker.getPickedCalendar().getTime());
                        tvPlanDate.setText(date);
                    }
                });

                currentDatePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rlty_planTime:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The picker is seeded with the current date and time, but only HH:mm from the
                // picked calendar is kept.
                final TimePicker mTimePicker = new TimePicker(this, DateUtil.getNowStrDate("yyyy年MM月dd日"), DateUtil.getNowDateHHmmString());
                mTimePicker.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTimePicker.dismiss();
                        mTimePicker.backgroundAlpha(1f);
                        String strDate = DateUtil.DateToStrFormat(mTimePicker.getPickedCalendar().getTime(), "HH:mm");
                        tvPlanTime.setText(strDate);
                    }
                });
                mTimePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rlty_notification_target:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                ArrayList<String> mostString = new ArrayList<>();
                mostString.add("自己");
                mostString.add("居民");
                //获取原来选中项
                String[] preString = tvNotificationTarget.getText().toString().split(" ");

                MultiselectWindow multiselectWindow = new MultiselectWindow(this, mostString, preString);
                multiselectWindow.setWindowInterface(new MultiselectWindow.WindowInterface() {
                    @Override
                    public void textViewSaveClick(List<String> selectString) {
                        // An empty selection only shows a toast; the current target text stays
                        // unchanged.
                        if (selectString.size() == 0) {
                            ToastUtil.showToast("请选择通知目标");
                            return;
                        }
                        // Joins choices with single spaces, e.g. "自己" and "居民" become "自己 居民", the
                        // same form that the split on opening expects.
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < selectString.size(); i++) {
                            sb.append(selectString.get(i));
                            if (i != selectString.size() - 1) sb.append(" ");
                        }
                        tvNotificationTarget.setText(sb.toString());
                    }
                });
                multiselectWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
            // Tapping the plan name forces the soft keyboard open.
            case R.id.tv_planName:
                //唤起软键盘
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                break;
        }
    }


    /**
     * The fields are checked in order, and the first empty one stops the save with its own toast.
     * After that, cmpParam is filled and the button label picks create, update or follow-up.
     */
    private void preProcessBeforeSave() {
        ManageType = tvPlanType.getText().toString();
        String ManagerName = tvPlanName.getText().toString();
        date = tvPlanDate.getText().toString();
        time = tvPlanTime.getText().toString();
        TargetType = tvNotificationTarget.getText().toString();
        String PushContent = etPlanDetail.getText().toString();

        if (ManageType.equals("")) {
            ToastUtil.showToast("请选择计划类型");
            return;
        }
        if (ManagerName.equals("")) {
            ToastUtil.showToast("请输入计划名称");
            return;
        }
        if (date.equals("")) {
            ToastUtil.showToast("请选择执行日期");
            return;
        }
        if (time.equals("")) {
            ToastUtil.showToast("请选择执行时间");
            return;
        }
        if (TargetType.equals("")) {
            ToastUtil.showToast("请选择通知目标");
            return;
        }
        if (PushContent.equals("")) {
            ToastUtil.showToast("请输入计划通知内容");
            return;
        }
        cmpParam.setManageType(ManageType);
        cmpParam.setManageName(ManagerName);
        // The server receives one string, e.g. a picked day and "09:30" joined by a space.
        cmpParam.setPlanDate(date + " " + time);
        cmpParam.setTargetType(TargetType);
        cmpParam.setPushContent(PushContent);
        cmpParam.setTag(Tags);
        // Personal plans carry UserID. Every other tag is marked as a group plan without a user
        // ID.
        if (Tags.equals("个人")) {
            cmpParam.setUserID(UserID);
            cmpParam.setIsGroupPlan(false);
        } else cmpParam.setIsGroupPlan(true);


        // "保存" is set only when no plan was passed in, so update and follow-up can rely on
        // managePlanListBean being present.
        if (btnSave.getText().toString().equals("保存")) {
            //创建
            POST_CREATE_MANAGER_PLAN();
        } else if (btnSave.getText().toString().equals("更新")) {
            //更新
            cmpParam.setManagePlanId(managePlanListBean.getManagePlanId());
            // An update copies the id, creation time, doctor and state from the original plan. Its
            // group flag replaces the one derived from Tags above.
            cmpParam.setCreateTime(managePlanListBean.getCreateTime());
            cmpParam.setDoctorId(managePlanListBean.getDoctorId());
            cmpParam.setIsGroupPlan(managePlanListBean.isIsGroupPlan());
            cmpParam.setState(managePlanListBean.getState());
            POST_UPDATE_MANAGER_PLAN();
        } else if (btnSave.getText().toString().equals("去随访")) {
            //去随访
            ManagerPlanListForActivity.isNeedUpdateDatas = true;
            // A personal tag opens the visit form for the resolved contact. Any other tag opens
            // the member list for a result with RESULT_UPDATE.
            if (Tags != null) {
                if (Tags.equals("个人")) {
                    VisitFormActivity.start(this, contactData, managePlanListBean.getManagePlanId());
                } else {
                    FollowUpMembersListActivity.startForResult(this, managePlanListBean.getManagePlanId(), Tags, RESULT_UPDATE);
                }
            }
        }
    }

    //创建计划
    private void POST_CREATE_MANAGER_PLAN() {
        // Every outcome below dismisses this dialog.
        showProgressDialog("处理中", null, null);
        RequestEntity<CreateManagePlanParam> entity = new RequestEntity<>();
        entity.setReqData(cmpParam);
        String url = Contants.APIURL.POST_CREATE_MANAGER_PLAN.getUrl();
        // RequestEntity supplies both the headers and the serialized body of cmpParam.
        OkHttpUtils.postString().url(url).headers(entity.getHeader())
                .content(entity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ManagerPlanDetailActivity.this.dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        ManagerPlanDetailActivity.this.dismissProgressDialog();
                        // On success the list flag is set and the screen closes. Otherwise the
                        // server's message is shown and the form stays open for another try.
                        if (response.isOK()) {
                            ToastUtil.showLongToast("创建管理计划成功");
                            ManagerPlanListForActivity.isNeedUpdateDatas = true;
                            finish();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    //修改计划
    private void POST_UPDATE_MANAGER_PLAN() {
        // Works the same way as create; only the URL and the success toast differ.
        showProgressDialog("处理中", null, null);
        RequestEntity<CreateManagePlanParam> entity = new RequestEntity<>();
        entity.setReqData(cmpParam);
        String url = Contants.APIURL.POST_UPDATE_MANAGER_PLAN.getUrl();
        OkHttpUtils.postString().url(url)
                .headers(entity.getHeader()).content(entity.getBody())
                .build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ManagerPlanDetailActivity.this.dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                ManagerPlanDetailActivity.this.dismissProgressDialog();
                if (response.isOK()) {
                    ToastUtil.showLongToast("更新管理计划成功");
                    ManagerPlanListForActivity.isNeedUpdateDatas = true;
                    finish();
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive this screen.
        instance = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key clears the flag, just like the toolbar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            ManagerPlanListForActivity.isNeedUpdateDatas = false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result returned without an Intent counts as not OK.
        boolean isOK = data != null && data.getBooleanExtra("isOK", false);
        // Only an OK result from the member list is handled. A non-empty state is written into the
        // plan and dealWithDatas runs again, so for example "已执行" locks the form.
        if (requestCode == RESULT_UPDATE && isOK) {
            //保存成功
            String s = data.getStringExtra("state");
            if (!s.equals("")) {
                managePlanListBean.setState(s);
                dealWithDatas();
            }
        }
    }

    @Override
    protected ContactData getCurrContactData() {
        // Null for group plans or when the user ID did not resolve to a contact.
        return contactData;
    }
}
