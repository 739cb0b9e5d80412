/*
 * Gives fragments one spinner progress dialog at a time that the user can't cancel, with an
 * optional negative button.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类：进度框
 */
public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    protected void showProgressDialog(String message) {
        showProgressDialog(message, null, null);
    }

    protected void showProgressDialog(String message, String button, DialogInterface.OnClickListener listener) {
        // The previous dialog is dismissed first, so the field only ever holds the one being
        // shown.
        dismissProgressDialog();
        // A fragment without an activity gets no dialog, and the field stays null.
        if (getActivity() == null) {
            return;
        }
        progressDialog = new ProgressDialog(getActivity());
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
            // Nulling marks that no dialog is held, so a second call does nothing.
            progressDialog = null;
        }
    }
}
