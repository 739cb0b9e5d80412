/*
 * Shows the outcome of submitting an appointment from a message and a success flag passed in the
 * intent. On success the button opens the appointment record list and Back also opens the main
 * screen before closing. On failure both the button and Back simply finish, returning to the
 * screen that started this one.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.newui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;

/**
 * 提交预约的结果：成功时可查看预约记录，返回主界面；失败时返回确认界面重试。
 */
public class AppointmentResultActivity extends BaseCompatActivity {

    /**
     * Read once in onCreate and reused by onBackPressed to decide whether to open the main screen.
     */
    private boolean success;

    /**
     * Message goes under "data" and the flag under "data2", the keys onCreate reads back.
     */
    public static void startActivity(Context context, String message, boolean success) {
        Intent intent = new Intent(context, AppointmentResultActivity.class);
        intent.putExtra("data", message);
        intent.putExtra("data2", success);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("预约结果");

        String message = getIntent().getStringExtra("data");
        // A missing flag defaults to false, so the failure layout is shown.
        success = getIntent().getBooleanExtra("data2", false);
        ImageView ivResult = (ImageView) findViewById(R.id.iv_result);
        TextView tvResult = (TextView) findViewById(R.id.tv_result);
        TextView tvInfo = (TextView) findViewById(R.id.tv_info);
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        if (success) {
            ivResult.setImageResource(R.drawable.success);
            tvResult.setText("预约成功");
            // On success a null or empty message falls back to the default congratulation; on
            // failure the message is shown as given.
            tvInfo.setText(TextUtils.isEmpty(message) ? "恭喜您！提交预约成功" : message);
            btnSubmit.setText("查看预约记录");
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record list opens on top of this screen without finishing it.
                    startActivity(new Intent(AppointmentResultActivity.this, AppointmentRecordListActivity.class));
                }
            });
        } else {
            ivResult.setImageResource(R.drawable.pay_fail);
            tvResult.setText("预约失败");
            tvInfo.setText(message);
            btnSubmit.setText("返回");
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; this screen is finished in both cases, after the main screen is
        // started on success.
        if (success) {
            // 预约已完成，回到主界面
            MainActivity.start(this, null);
        }
        finish();
    }
}
