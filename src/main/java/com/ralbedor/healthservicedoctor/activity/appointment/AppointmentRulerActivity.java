/*
 * Displays one hospital's name, grade, address and booking rules, read from a HospitalLHJKBean
 * passed as the "data" extra. It also resolves the contact for the app-wide appointment account,
 * which the base class obtains through getCurrContactData. While it is alive, the screen stays
 * listed in AppointmentHospitalListActivity.activities.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;

import java.io.Serializable;

public class AppointmentRulerActivity extends BaseNeedContactActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_hospital_head)
    ImageView ivHospitalHead;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_hospital_level)
    TextView tvHospitalLevel;
    @BindView(R.id.tv_appointment_address)
    TextView tvAppointmentAddress;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    private HospitalLHJKBean hospitalBean;

    /**
     * The extra is read back with a cast to HospitalLHJKBean, so any other Serializable passed
     * here makes parseIntent throw a ClassCastException.
     */
    public static void startActivity(Context context, Serializable data) {
        Intent intent = new Intent(context, AppointmentRulerActivity.class);
        intent.putExtra("data", data);
        // SINGLE_TOP reuses an instance that is already on top of the task instead of stacking a
        // second one. A reused instance does not go through onCreate, so it does not re-read the
        // new extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_ruler);
        // Binding must come before setToolBar, setting the title and parseIntent, because all
        // three use fields that Butter Knife fills in.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.order_ruler);
        // Pairs with the removal in onDestroy. Missing the removal would leave the finished
        // activity in the shared static list.
        AppointmentHospitalListActivity.activities.add(this);
        parseIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppointmentHospitalListActivity.activities.remove(this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            hospitalBean = (HospitalLHJKBean) intent.getSerializableExtra("data");
            // A missing bean returns here, which also skips the contact lookup below, so
            // contactData stays null.
            if (hospitalBean == null) return;
            tvHospitalName.setText(hospitalBean.getOrgName());
            // Concatenating with "" turns the grade into text, whatever its type, so setText never
            // treats it as a resource id.
            tvHospitalLevel.setText(hospitalBean.getOrgGrade()+"");
            tvAppointmentAddress.setText(hospitalBean.getOrgAddress());
            tvRule.setText(hospitalBean.getReserveNote());
        }
        // With no appointment account set, contactData stays null and getCurrContactData returns
        // null.
        if (TextUtils.isEmpty(MyApplication.newInstance().appointAccount)){
            return;
        }
        contactData = MyContactManager.getInstance().getContactByIm(MyApplication.newInstance().appointAccount);
    }

    /**
     * Set once in parseIntent and returned as is by getCurrContactData.
     */
    private ContactData contactData = null;
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }


}
