/*
 * Edits or adds one patient treatment card (TmCard) for a hospital and reports back to the caller
 * through the activity result. startForResult packs the card and the hospital name into the
 * intent. parseIntent reads them back and picks edit mode when a card is present and add mode when
 * it is not, filling the form to match. Submit validates the form, then processSaveCard sends a
 * create or update through the TmCardManager singleton. The delete button asks for confirmation in
 * a dialog and then calls processDeleteCard. Each successful request ends in
 * ReturnCallBack(RESULT_OK), which finishes the screen.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.newui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.HandleResult;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.utils.CommonRequestUtil;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.TmCardManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.Validator;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.CommitPersonContentParam;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.MyCountTimer;
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeDialog;

import java.io.Serializable;

public class EditTreatmentCardNewActivity extends BaseNeedContactActivity {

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
    @BindView(R.id.et_people_name)
    ClearEditText et_people_name;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.et_id_card)
    ClearEditText et_id_card;
    @BindView(R.id.ll_idCard)
    LinearLayout llIdCard;
    @BindView(R.id.et_mobile)
    ClearEditText et_mobile;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_verification_code)
    ClearEditText etVerificationCode;
    @BindView(R.id.btn_getcode)
    TextView btnGetcode;
    @BindView(R.id.ll_verification)
    LinearLayout llVerification;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    /**
     * Passed as the first argument of every TmCardManager request. parseIntent replaces the empty
     * default with the "data2" extra, which is null when the caller did not set it.
     */
    private String hospitalName = "";
    //当前选择的就诊人
    private TmCard curTmCard = null;
    /**
     * Looked up in onCreate from the application's appointAccount. It stays null when that account
     * is empty, and getCurrContactData hands it to the base class.
     */
    private ContactData contactData = null;

    /**
     * Set by parseIntent to EDIT_CARD or ADD_CARD; processSaveCard uses it to choose between
     * update and create.
     */
    private int operateType;

    public static final int EDIT_CARD = 1000;//编辑
    public static final int ADD_CARD = 1001;//增加

    /**
     * The card travels under the key "data" and the hospital name under "data2", the same keys
     * parseIntent reads. Passing a null card opens the screen in add mode.
     */
    public static void startForResult(Activity activity, Serializable data, int requestCode, final String hospitalNameT) {
        Intent intent = new Intent(activity, EditTreatmentCardNewActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("data2", hospitalNameT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_treatment_card_new);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // Must run after ButterKnife.bind, because it writes the title, the delete button and the
        // fields through the bound views.
        parseIntent();
        final EditTreatmentCardNewActivity activity = this;
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete path also requires name, mobile and ID card to be filled before the
                // confirmation dialog appears. Nothing is sent unless the user taps the dialog's
                // submit button.
                if (checkConditionBeforeCommit()) {
                    final NoticeDialog dialog = new NoticeDialog(activity);
                    dialog.setNoticeContent("确定要删除该用户吗？");
                    dialog.setCancelButtonText("取消");
                    dialog.setSubmitButtonText("确定");
                    dialog.setSubmitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            processDeleteCard();
                        }
                    });
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }


            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConditionBeforeCommit()) {
                    // Saving needs a verification code, so an empty code stops the submission
                    // before processSaveCard runs its own checks.
                    if(TextUtils.isEmpty(etVerificationCode.getText().toString())) {
                        ToastUtil.showShortToast("请输入验证码！");
                        return;
                    }
                    processSaveCard();
                }
            }
        });
        btnGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = et_mobile.getText().toString();
                // The mobile number is checked before the timer starts, so an invalid number
                // neither starts the timer on the button nor sends a captcha request.
                if(!Validator.isMobile(mobile)){
                    ToastUtil.showLongToast("手机号码格式不正确");
                    return;
                }
                new MyCountTimer(btnGetcode, -1, -1).start();
                CommonRequestUtil.RequestCaptcha(mobile);

            }
        });
        // Without an appointment account no contact lookup is done and contactData stays null.
        // This early return is the last step, so it skips no other setup.
        if (TextUtils.isEmpty(MyApplication.newInstance().appointAccount)) {
            return;
        }
        contactData = MyContactManager.getInstance().getContactByIm(MyApplication.newInstance().appointAccount);

    }

    /**
     * Edit mode shows the delete button and prefills name, ID card and mobile from the card. Add
     * mode hides the delete button and clears the fields. If the intent is null, operateType stays
     * 0, which matches neither mode constant.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        hospitalName = intent.getStringExtra("data2");
        curTmCard = (TmCard) intent.getSerializableExtra("data");
        if (curTmCard != null) {
            operateType = EDIT_CARD;
            toolbarTitle.setText(R.string.edit_treatment_card);
            btnDelete.setVisibility(View.VISIBLE);
            et_people_name.setText(curTmCard.getName());
            et_id_card.setText(curTmCard.getIdCard());
            et_mobile.setText(curTmCard.getMobile());
        } else {
            operateType = ADD_CARD;
            toolbarTitle.setText(R.string.add_treatment_card);
            btnDelete.setVisibility(View.GONE);
            et_people_name.setText("");
            et_id_card.setText("");
            et_mobile.setText("");
        }
    }

    /**
     * Checks only that name, mobile and ID card are non-empty, without trimming, so a field of
     * spaces passes here and is caught later by the trimmed checks in processSaveCard. Shows a
     * toast for the first empty field and returns false.
     */
    private boolean checkConditionBeforeCommit() {

        if (TextUtils.isEmpty(et_people_name.getText().toString())) {
            ToastUtil.showShortToast("请输入姓名！");
            return false;
        }

        if (TextUtils.isEmpty(et_mobile.getText().toString())) {
            ToastUtil.showShortToast("请输入手机号！");
            return false;
        }

        if (TextUtils.isEmpty(et_id_card.getText().toString())) {
            ToastUtil.showShortToast("请输入身份证号！");
            return false;
        }
        return true;
    }


    /**
     * Reached only from the delete dialog, whose button is visible only in edit mode, so curTmCard
     * is the card loaded by parseIntent. A fresh TmCard carrying each of its fields is sent with a
     * commit param of operation type "3", the card's mobile and no code.
     */
    private void processDeleteCard() {

        TmCard tmCard = new TmCard();
        tmCard.setTreatmentId(curTmCard.getTreatmentId());
        tmCard.setTreatmentCard(curTmCard.getTreatmentCard());
        tmCard.setType(curTmCard.getType());
        tmCard.setDefualt(curTmCard.isDefualt());
        tmCard.setIdCard(curTmCard.getIdCard());
        tmCard.setMobile(curTmCard.getMobile());
        tmCard.setName(curTmCard.getName());
        CommitPersonContentParam commitParam = new CommitPersonContentParam();
        commitParam.setCode(null);
        commitParam.setMobile(curTmCard.getMobile());
        commitParam.setOperType("3");
        // The commit param is stored on the TmCardManager singleton before the request is made,
        // the same order the create and update paths use.
        TmCardManager.getInstance().setContentParam(commitParam);
        showProgressDialog("处理中", null, null);
        TmCardManager.getInstance().deleteTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
            @Override
            public void updateTmCardFinished(HandleResult responses) {
                dismissProgressDialog();
                // On failure the response message is shown as a toast and the screen stays open
                // for another try.
                if (responses.isSuccess()) {
                    ReturnCallBack(RESULT_OK);
                } else {
                    ToastUtil.showLongToast(responses.getMessage());
                }

            }
        });
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: trimmed name, trimmed
     * ID card, IdcardUtils.validateCard, verification code, then Validator.isMobile. The card
     * always gets type 2 and a null treatment card number, and the commit param carries the code
     * and the mobile.
     */
    private void processSaveCard() {
        TmCard tmCard = new TmCard();
        String name = et_people_name.getText().toString().trim();
        String id = et_id_card.getText().toString().trim();
        String mob = et_mobile.getText().toString().trim();
        String code = etVerificationCode.getText().toString().trim();

        if(name.equals("")){
            ToastUtil.showLongToast("就诊人姓名不能为空");
            return;
        }
        if(id.equals("")){
            ToastUtil.showLongToast("就诊人身份证号码不能为空");
            return;
        }
        if(!IdcardUtils.validateCard(id)){
            ToastUtil.showLongToast("就诊人身份证号码格式不正确");
            return;
        }
        if(code.equals("")){
            ToastUtil.showLongToast("请输入验证码");
            return;
        }
        if(!Validator.isMobile(mob)){
            ToastUtil.showLongToast("请输入11位有效手机号码");
            return;
        }
        tmCard.setType(2);
        tmCard.setTreatmentCard(null);
        tmCard.setName(name);
        tmCard.setIdCard(id);
        tmCard.setMobile(mob);
        // The progress dialog appears only after every check has passed, and each callback below
        // dismisses it before acting on the result.
        showProgressDialog("处理中", null, null);
        CommitPersonContentParam commitParam = new CommitPersonContentParam();
        commitParam.setCode(code);
        commitParam.setMobile(mob);
        if (operateType == ADD_CARD) {
            // A new card gets an id built from the current time in the yyyyMMddHHmmss format:
            // fourteen digits, four for the year and then two each for month, day, hour, minute
            // and second. Operation type "1" goes with the create call.
            tmCard.setTreatmentId(DateUtil.getNowStrDate("yyyyMMddHHmmss"));
            commitParam.setOperType("1");
            TmCardManager.getInstance().setContentParam(commitParam);
            TmCardManager.getInstance().createTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult responses) {
                    dismissProgressDialog();
                    if (responses.isSuccess()) {
                        ReturnCallBack(RESULT_OK);
                    } else if(!TextUtils.isEmpty(responses.getMessage())){
                        ToastUtil.showShortToast(responses.getMessage());
                    }
                }
            });
        } else {
            // Edit mode keeps the card's existing treatment id and sends operation type "2" with
            // the update call.
            commitParam.setOperType("2");
            TmCardManager.getInstance().setContentParam(commitParam);
            tmCard.setTreatmentId(curTmCard.getTreatmentId());
            TmCardManager.getInstance().updateTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult responses) {
                    dismissProgressDialog();
                    if (responses.isSuccess()) {
                        ReturnCallBack(RESULT_OK);
                    } else if(!TextUtils.isEmpty(responses.getMessage())){
                        ToastUtil.showShortToast(responses.getMessage());
                    }
                }
            });
        }


    }


    /**
     * Sets the result with an empty intent and finishes. Callers of startForResult see RESULT_OK
     * after a successful save or delete.
     */
    private void ReturnCallBack(int resultCode) {
        Intent intent = new Intent();
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Back always returns RESULT_CANCELED through the same path, so the caller gets an explicit
     * result even when nothing was saved.
     */
    @Override
    public void onBackPressed() {
        ReturnCallBack(RESULT_CANCELED);
    }

    /**
     * Hands the base activity the contact found in onCreate, or null when there was no appointment
     * account.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }

}
