/*
 * Builds AlertDialogs from literal strings or from resource ids. The dialogBuilder overloads
 * return a builder that has not been shown yet, with only the given parts set, and the id overload
 * resolves its ids and passes them to the string overload. Every showTips overload ends in the
 * five-argument String version, which builds through dialogBuilder, shows the dialog and returns
 * it.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class DialogUtil {

    public static AlertDialog.Builder dialogBuilder(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }


    public static AlertDialog.Builder dialogBuilder(Context context, int titleId, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (view != null) {
            builder.setView(view);
        }
        // An id of 0 or below means no title, and a null view is likewise left out.
        if (titleId > 0) {
            builder.setTitle(titleId);
        }
        return builder;
    }

    public static AlertDialog.Builder dialogBuilder(Context context, int titleId, int msgId) {
        // A non-positive id becomes null, which the string overload then skips; for example msgId
        // 0 gives a titled dialog with no message.
        return dialogBuilder(context, titleId > 0 ? context.getResources().getString(titleId) : null,
                msgId > 0 ? context.getResources().getString(msgId) : null);
    }

    public static Dialog showTips(Context context, String title, String msg) {
        return showTips(context, title, msg, null, null);
    }

    public static Dialog showTips(Context context, int titleId, int msgId) {
        // Both ids are resolved without a check, so each must name a real string resource.
        return showTips(context, context.getString(titleId), context.getString(msgId));
    }

    public static Dialog showTips(Context context, int titleId, int msgId, int positiveButtonValue, final DialogInterface.OnDismissListener dismissOnClickListener) {
        return showTips(context, context.getString(titleId), context.getString(msgId), context.getString(positiveButtonValue), dismissOnClickListener);
    }

    public static Dialog showTips(Context context, String title, String msg, String positiveButtonValue, final DialogInterface.OnDismissListener dismissOnClickListener) {
        AlertDialog.Builder builder = dialogBuilder(context, title, msg);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveButtonValue, null);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        // The listener is set after show() and fires on any dismissal, whether by the button, the
        // back key or a touch outside.
        dialog.setOnDismissListener(dismissOnClickListener);
        return dialog;
    }
}
