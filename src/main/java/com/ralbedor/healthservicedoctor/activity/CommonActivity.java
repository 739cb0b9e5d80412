package com.ralbedor.healthservicedoctor.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

/**
 * 无标题栏设置的界面基类：进度框
 */
public class CommonActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    protected void showProgressDialog(String message, String button, DialogInterface.OnClickListener listener) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        if (button != null) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, button, listener);
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
