/*
 * Lets the user add a new patient treatment card, or edit or delete an existing one, for the
 * hospital passed in, then returns to the caller with a result. startForResult packs the card and
 * hospital name into the intent, and parseIntent reads them once in onCreate. It picks edit mode
 * when a card is present and add mode otherwise, then fills the form. Save and delete build a
 * fresh TmCard, from the form or from curTmCard, and hand it to TmCardManager together with
 * hospitalName; each listener closes the progress dialog and, on success, ReturnCallBack finishes
 * with RESULT_OK. operateType decides both whether the card type may change and whether save
 * creates or updates.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.HandleResult;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.TmCardManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.Validator;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.popwindow.ChooseCardWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Supplies getCurrContactData to BaseNeedContactActivity; the value it returns is null unless the
 * application's appointAccount was set when parseIntent ran.
 */
public class EditTreatmentCardActivity extends BaseNeedContactActivity{

    private static final String TAG = "EditTreatmentCardActivity";

    /**
     * Set by parseIntent to EDIT_CARD when a card arrives and to ADD_CARD otherwise; read by the
     * card-type click and by processSaveCard.
     */
    private int operateType;
    public static final int EDIT_CARD = 1000;
    public static final int ADD_CARD = 1001;
    /**
     * Intent keys shared by startForResult and parseIntent; the hospital name travels under the
     * key "account".
     */
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_DATA_HOSPITAL_NAME = "account";

    /**
     * After parseIntent this is never null, because a missing or empty extra becomes an empty
     * string; it is passed to every TmCardManager call here.
     */
    private String hospitalName = "";
    /**
     * The card being edited, or null in add mode; it supplies the treatment id for an update and
     * every field for a delete.
     */
    private TmCard curTmCard = null;
    /**
     * Looked up from the application's appointAccount in parseIntent and handed out by
     * getCurrContactData.
     */
    private ContactData contactData = null;

    /**
     * Pass a TmCard as data to edit it, or null to add a new card. The caller gets RESULT_OK after
     * a successful save or delete, and RESULT_CANCELED on back.
     */
    public static void startForResult(Activity activity, Serializable data, int requestCode,String hospitalname) {
        Intent intent = new Intent(activity, EditTreatmentCardActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_DATA_HOSPITAL_NAME, hospitalname);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.view_divider2)
    View viewDivider2;
    @BindView(R.id.tv_hospital_name)
    TextView tv_hospital_name;
    @BindView(R.id.et_people_name)
    ClearEditText et_people_name;
    @BindView(R.id.et_id_card)
    ClearEditText et_id_card;
    @BindView(R.id.et_mobile)
    ClearEditText et_mobile;
    @BindView(R.id.llty_cardNO)
    LinearLayout llty_cardNO;
    @BindView(R.id.et_treat_card)
    ClearEditText et_treat_card;
    @BindView(R.id.tv_cardType)
    TextView tv_cardType;

    @BindView(R.id.cb_set_default)
    CheckBox cb_set_default;
    @BindView(R.id.btn_delete)
    TextView btn_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_treatment_card);
        // Binding must come before parseIntent, which writes straight into the bound views.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // Save is shown in both modes; only the delete button depends on the mode.
        tvSave.setVisibility(View.VISIBLE);
        parseIntent();

    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        hospitalName = intent.getStringExtra(EXTRA_DATA_HOSPITAL_NAME);

        // A missing extra gives null, which is turned into an empty string so the label and the
        // manager calls never receive null.
        if(TextUtils.isEmpty(hospitalName)){
            hospitalName = "";
        }
        tv_hospital_name.setText(hospitalName);

        curTmCard =(TmCard) intent.getSerializableExtra(EXTRA_DATA);

        if(curTmCard != null){
            operateType = EDIT_CARD;
            toolbarTitle.setText(R.string.edit_treatment_card);
            et_people_name.setText(curTmCard.getName());
            et_id_card.setText(curTmCard.getIdCard());
            et_mobile.setText(curTmCard.getMobile());
            // Type 2 has no card number, so the number row and its divider are hidden and the
            // number field is left empty. A type value other than 0, 1 or 2 leaves both the
            // card-type label and the number field untouched.
            if (curTmCard.getType() == 1) {//卡类型(1:医保卡  0：自费卡 2:无就诊卡)
                et_treat_card.setText(curTmCard.getTreatmentCard());
                tv_cardType.setText("医保卡");
            } else if (curTmCard.getType() == 0) {
                et_treat_card.setText(curTmCard.getTreatmentCard());
                tv_cardType.setText("自费卡");
            }else if (curTmCard.getType() == 2) {
                tv_cardType.setText("无就诊卡");
                llty_cardNO.setVisibility(View.GONE);
                viewDivider2.setVisibility(View.GONE);
            }

            cb_set_default.setChecked(curTmCard.isDefualt());

            // The delete button is made visible only here, so deletion is offered only in edit
            // mode.
            btn_delete.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
        }else{
            operateType = ADD_CARD;
            toolbarTitle.setText(R.string.add_treatment_card);
            btn_delete.setVisibility(View.GONE);

            et_people_name.setText("");
            et_id_card.setText("");
            et_mobile.setText("");
        }

        // Without an appointment account there is no contact, so contactData stays null and
        // hideClearIcon is skipped.
        if (TextUtils.isEmpty(MyApplication.newInstance().appointAccount)){
            return;
        }

        contactData = MyContactManager.getInstance().getContactByIm(MyApplication.newInstance().appointAccount);
        hideClearIcon();

    }

    /**
     * Turns off the clear icon on all four text fields and asks for the keyboard on the name
     * field; it is reached only when an appointment account is set.
     */
    private void hideClearIcon(){
        et_people_name.setClearIconVisible(false);
        et_id_card.setClearIconVisible(false);
        et_mobile.setClearIconVisible(false);
        et_treat_card.setClearIconVisible(false);

        showKeyboardDelayed(et_people_name);
    }

    @OnClick({R.id.btn_delete, R.id.rlty_cardType, R.id.rlty_set_default, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_delete:
                showDialog();
                break;

            case R.id.tv_save:
                processSaveCard();
                break;
            case R.id.rlty_set_default:
                // Tapping the whole row toggles the checkbox; its value is read only when the card
                // is saved.
                cb_set_default.setChecked(!cb_set_default.isChecked());
                break;

            case R.id.rlty_cardType:
                // In edit mode the type is fixed: a toast explains this and no chooser opens.
                if(operateType == EDIT_CARD){
                    ToastUtil.showLongToast("卡类型不可修改!");
                    return;
                }

                // The chooser offers two labels. The chosen label text itself is what
                // processSaveCard later maps to a type code, so these strings must match the ones
                // compared there.
                List<String> list = new ArrayList<>();
                list.add("医保卡");
                list.add("无就诊卡");
                final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(this, list);
                chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(String text) {
                        chooseCardWindow.dismiss();
                        chooseCardWindow.backgroundAlpha(1f);
                        tv_cardType.setText(text);
                        // Choosing the no-card label hides the card-number row and its divider;
                        // any other choice shows them again.
                        if(text.equals("无就诊卡")){
                            llty_cardNO.setVisibility(View.GONE);
                            viewDivider2.setVisibility(View.GONE);
                        }else{
                            llty_cardNO.setVisibility(View.VISIBLE);
                            viewDivider2.setVisibility(View.VISIBLE);
                        }
                    }
                });
                chooseCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }



    /**
     * Builds a confirmation dialog from a custom layout; nothing is deleted until its confirm
     * button is pressed.
     */
    private void showDialog() {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.system_dialog, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvTip = (TextView) dialogView.findViewById(R.id.tv_tip);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_submit);

        tvTitle.setText("");
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setTextSize(20);
        tvTip.setTextColor(Color.parseColor("#000000"));
        tvTip.setText("您确认删除此就诊卡信息吗？");
        btnSubmit.setText("确定");
        btnCancel.setText("取消");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog noticeDialog = builder.create();
        // Touching outside does not dismiss it, so only the two buttons close the dialog.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion starts before the dialog closes; its own progress dialog and its result
                // arrive later through the listener.
                processDeleteCard();

                noticeDialog.dismiss();

            }
        });
    }


    /**
     * Sends a copy of curTmCard's fields, not the object itself, to deleteTmCard. On failure the
     * progress dialog closes and the screen stays open with no message shown.
     */
    private void processDeleteCard() {

        TmCard ptCard = new TmCard();
        ptCard.setTreatmentId(curTmCard.getTreatmentId());
        ptCard.setTreatmentCard(curTmCard.getTreatmentCard());
        ptCard.setType(curTmCard.getType());
        ptCard.setDefualt(curTmCard.isDefualt());
        ptCard.setIdCard(curTmCard.getIdCard());
        ptCard.setMobile(curTmCard.getMobile());
        ptCard.setName(curTmCard.getName());

        showProgressDialog("处理中",null,null);
        TmCardManager.getInstance().deleteTmCard(hospitalName, ptCard, new UpdateTmCardRepositoryListener() {
            @Override
            public void updateTmCardFinished(HandleResult result) {
                dismissProgressDialog();
                if(result.isSuccess()){
                    ReturnCallBack(Activity.RESULT_OK);
                }
            }
        });

    }

    /**
     * Checks the form in order: name present, ID number present, ID number format, mobile number,
     * then card number unless the type is no-card. It stops at the first failure with a toast and
     * sends nothing. It then builds a new TmCard and calls createTmCard in add mode or
     * updateTmCard otherwise.
     */
    private void processSaveCard() {
        TmCard ptCard = new TmCard();

        String strName = et_people_name.getText().toString().trim();
        String strIdCard = et_id_card.getText().toString().trim();
        String strMobile = et_mobile.getText().toString().trim();
        String strTreatCardNO = et_treat_card.getText().toString().trim();

        if(strName.equals("")){
            ToastUtil.showLongToast("就诊人姓名不能为空");
            return;
        }

        if(strIdCard.equals("")){
            ToastUtil.showLongToast("就诊人身份证号码不能为空");
            return;
        }

        if(!IdcardUtils.validateCard(strIdCard)){
            ToastUtil.showLongToast("就诊人身份证号码格式不正确");
            return;
        }

        if (!Validator.isMobile(strMobile)) {
            ToastUtil.showLongToast("请输入11位有效手机号码");
            return;
        }

        // Maps the label to a type code. The no-card label gives 2 with a null number, and the
        // medical insurance label gives 1. Any other label gives 0. Example: editing a type-0 card
        // shows the self-pay label, which is neither of the two, so the card is saved as 0 again.
        if(!tv_cardType.getText().toString().equals("无就诊卡")){
            if(strTreatCardNO.equals("")){
                ToastUtil.showLongToast("就诊的卡号不能为空");
                return;
            }
            ptCard.setType(tv_cardType.getText().toString().equals("医保卡") ? 1 : 0);//卡类型(1:医保卡  0：自费卡)
            ptCard.setTreatmentCard(strTreatCardNO);
        }else{
            ptCard.setType(2);//卡类型(1:医保卡  0：自费卡  2:无就诊卡)
            ptCard.setTreatmentCard(null);
        }



        ptCard.setName(strName);
        ptCard.setIdCard(strIdCard);
        ptCard.setMobile(strMobile);
        // The default flag comes from the checkbox as it stands at save time.
        ptCard.setDefualt(cb_set_default.isChecked());

        showProgressDialog("处理中",null,null);
        if(operateType == ADD_CARD){
                // A new card's id is the current time as a 14-digit yyyyMMddHHmmss string.
                ptCard.setTreatmentId(DateUtil.getNowStrDate("yyyyMMddHHmmss"));

                TmCardManager.getInstance().createTmCard(hospitalName, ptCard, new UpdateTmCardRepositoryListener() {
                    @Override
                    public void updateTmCardFinished(HandleResult result) {
                        dismissProgressDialog();
                        if(result.isSuccess()){
                            ReturnCallBack(Activity.RESULT_OK);
                        }else {
                            // A failure that carries a message shows it briefly; with an empty
                            // message the user sees nothing and the form stays open for another
                            // try.
                            if(!TextUtils.isEmpty(result.getMessage())){
                                ToastUtil.showShortToast(result.getMessage());
                            }
                        }
                    }
                });
        }else{
            // An update reuses the treatment id of the card being edited, so the same card is
            // addressed.
            ptCard.setTreatmentId(curTmCard.getTreatmentId());
            TmCardManager.getInstance().updateTmCard(hospitalName, ptCard, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult result) {
                    dismissProgressDialog();
                    if(result.isSuccess()){
                        ReturnCallBack(Activity.RESULT_OK);
                    }else {
                        if(!TextUtils.isEmpty(result.getMessage())){
                            ToastUtil.showShortToast(result.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Ends the activity with the given code and an empty intent, so callers learn only success or
     * cancel and not which card changed.
     */
    private void ReturnCallBack(int code){
        setResult(code, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always reports a cancel, even if the form was edited.
        ReturnCallBack(Activity.RESULT_CANCELED);
    }

    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }

}
