/*
 * Shows the outcome of an online payment from a PayQueryResults passed in the intent under "data".
 * onCreate picks the icon and the two texts from the pay status. The button opens the appointment
 * record list, and back goes to MainActivity. On destroy the screen resets the application's
 * appointAccount, which EditTreatmentCardNewActivity reads to find its contact, and
 * isEnterFromChat.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.newui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PayQueryResults;
import com.netease.nim.demo.main.activity.MainActivity;

public class OnLinePayResultActivity extends BaseCompatActivity {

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
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    /**
     * The result object is sent under "data", the key onCreate reads it back with.
     */
    public static void startActivity(Context context, PayQueryResults payQueryResult) {
        Intent intent = new Intent(context, OnLinePayResultActivity.class);
        intent.putExtra("data", payQueryResult);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * onCreate replaces this with the intent extra before any read, and the extra is null when
     * absent, so the starting object is never used.
     */
    private PayQueryResults payQueryResult = new PayQueryResults();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        toolbarTitle.setText("支付结果");

        payQueryResult = (PayQueryResults)getIntent().getSerializableExtra("data");
        if(payQueryResult != null) {
            // Status 1 and status 2 both show the success icon: 1 with the in-progress texts and 2
            // with the success texts. Status 3 shows the failure icon. Any other status leaves the
            // icon and texts as the layout sets them.
            if (payQueryResult.getPayStatus() == 1) {
                ivResult.setImageResource(R.drawable.success);
                tvInfo.setText("正在提交缴费，请稍后查看");
                tvResult.setText("缴费中");
            } else if(payQueryResult.getPayStatus() == 2) {
                ivResult.setImageResource(R.drawable.success);
                tvInfo.setText("恭喜您！缴费成功");
                tvResult.setText("缴费成功");
            } else if(payQueryResult.getPayStatus() == 3) {
                ivResult.setImageResource(R.drawable.pay_fail);
                tvInfo.setText("缴费失败，请点击记录查看详情");
                tvResult.setText("缴费失败");
            }
        } else {
            // With no result in the intent, the failure icon and a retry message are shown.
            ivResult.setImageResource(R.drawable.pay_fail);
            tvInfo.setText("获取支付结果失败，请稍后重试");
            tvResult.setText("缴费失败");
        }
        final OnLinePayResultActivity activity = this;
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the record list on top of this screen without finishing it.
                activity.startActivity(new Intent(activity, AppointmentRecordListActivity.class));
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back opens MainActivity and then finishes, instead of returning to the screen that
        // started the payment.
        MainActivity.start(this,null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these shared values when the screen is destroyed resets the appointment context
        // for the next flow.
        MyApplication.newInstance().appointAccount = "";
        MyApplication.newInstance().isEnterFromChat = false;
    }
}
