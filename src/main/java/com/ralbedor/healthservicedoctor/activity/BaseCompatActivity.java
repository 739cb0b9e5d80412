/*
 * Base screen that installs a layout Toolbar as the action bar and manages at most one progress
 * dialog at a time. Subclasses call setToolBar after setContentView. They pair showProgressDialog
 * with dismissProgressDialog around asynchronous work.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * 界面基类：标题栏与进度框
 */
public class BaseCompatActivity extends AppCompatActivity {

    /**
     * Holds the dialog now on screen, or null; it is reset on dismiss, so a second dismiss does
     * nothing.
     */
    private ProgressDialog progressDialog;

    /**
     * 以布局中的 Toolbar 作标题栏；showBack 时显示返回箭头，点击等同返回键
     */
    protected void setToolBar(int toolbarId, boolean showBack) {
        Toolbar toolbar = (Toolbar) findViewById(toolbarId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden; subclasses write their titles into their own
            // toolbar_title view instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
        // The back-arrow listener is attached only when requested; without it the arrow is neither
        // shown nor wired.
        if (showBack) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    protected void showProgressDialog(String message, String button, DialogInterface.OnClickListener listener) {
        // Any earlier dialog is closed first, so repeated calls never stack dialogs or lose a
        // reference to an open one.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        // With null button text the dialog has no button and, being non-cancelable, closes only
        // through dismissProgressDialog.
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
