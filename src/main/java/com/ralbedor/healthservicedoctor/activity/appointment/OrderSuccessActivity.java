/*
 * Shows the confirmation for a booked appointment from the AppointmentLHJKParam passed in the
 * intent, and can send a capture of the page to the chat contact. onCreate inflates the scroll
 * view itself so that the same root can be handed to ScrollScreenShotAction. It registers the
 * screen in AppointmentHospitalListActivity.activities and shows the send button only when the
 * flow began from a chat. onDestroy undoes the registration and resets the application's
 * appointment account and chat flag.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.ScrollScreenShotAction;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentLHJKParam;
import com.netease.nim.demo.main.activity.MainActivity;

public class OrderSuccessActivity extends BaseNeedContactActivity {

    /**
     * The params travel under the key "data", which parseIntent reads back.
     */
    public static void startActivity(Context activity, AppointmentLHJKParam createAppiontmentParams) {
        Intent intent = new Intent(activity, OrderSuccessActivity.class);
        intent.putExtra("data", createAppiontmentParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    private AppointmentLHJKParam createAppiontmentParams;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_successInfo)
    TextView tvSuccessInfo;
    @BindView(R.id.tv_appointmentNumber)
    TextView tv_appointmentNumber;
    @BindView(R.id.tv_orderPerson)
    TextView tvOrderPerson;
    @BindView(R.id.tv_treatmentCard)
    TextView tv_treatmentCard;
    @BindView(R.id.tv_orderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.tv_medicalFee)
    TextView tvMedicalFee;
    @BindView(R.id.tv_orderPayWay)
    TextView tvOrderPayWay;
    @BindView(R.id.tv_orderDate)
    TextView tvOrderDate;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.btn_send_msg_to_user)
    Button btnSendMsg;

    /**
     * Kept because the screenshot action captures this scrolling root rather than the visible
     * window.
     */
    private ScrollView rootView;

    private ContactData contactData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = (ScrollView) getLayoutInflater().inflate(R.layout.activity_order_success, null);
        setContentView(rootView);

        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.order_success);

        // Joins a shared static list of appointment screens; onDestroy removes it again.
        AppointmentHospitalListActivity.activities.add(this);

        parseIntent();

        if(MyApplication.newInstance().isEnterFromChat){
            btnSendMsg.setVisibility(View.VISIBLE);
        }else{
            btnSendMsg.setVisibility(View.GONE);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        createAppiontmentParams = (AppointmentLHJKParam) intent.getSerializableExtra("data");
        // Without params the text fields keep their layout defaults and contactData stays null.
        if(createAppiontmentParams == null){
            return;
        }

        tv_appointmentNumber.setText(createAppiontmentParams.getAppointmentCode());

        tvOrderPerson.setText(createAppiontmentParams.getPatientName());

        // String concatenation turns the pay amount into text, and the payment way is always the
        // same fixed label whatever the params hold.
        tvOrderPrice.setText(createAppiontmentParams.getPayMoney() + "");
        tvMedicalFee.setText(createAppiontmentParams.getMedicalFee());
        tvOrderPayWay.setText("到院支付");

        if (TextUtils.isEmpty(MyApplication.newInstance().appointAccount)){
            return;
        }

        // Only reached with both params and an appointment account present; getCurrContactData
        // returns this.
        contactData = MyContactManager.getInstance().getContactByIm(MyApplication.newInstance().appointAccount);

    }


    @OnClick(R.id.btn_send_msg_to_user)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_msg_to_user:
                // The button is hidden before the capture starts and is never shown again on this
                // screen.
                btnSendMsg.setVisibility(View.GONE);
                ScrollScreenShotAction screenShotAction = new ScrollScreenShotAction(this, rootView, MyApplication.newInstance().appointAccount);
                screenShotAction.execute();
                // The listener is attached after execute is called; when the action reports
                // completion the screen finishes.
                screenShotAction.setiExecute(new ScrollScreenShotAction.IExecute() {
                    @Override
                    public void onPostExecute() {
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the main screen instead of returning to the previous one, then ends this
        // screen.
        MainActivity.start(this, null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppointmentHospitalListActivity.activities.remove(this);
        // Clearing the shared account and chat flag means later screens no longer see this
        // appointment's chat context.
        MyApplication.newInstance().appointAccount = "";
        MyApplication.newInstance().isEnterFromChat = false;
    }

    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
