// Stand-in for the NIM UIKit: a dialog listing choices, each with its own action.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Built in code: an optional title (the dialog's title) above one row per item. */
public class CustomAlertDialog extends Dialog {

    public interface OnSeparateItemClickListener {
        void onClick();
    }

    private final List<String> itemTitles = new ArrayList<>();
    private final List<OnSeparateItemClickListener> itemListeners = new ArrayList<>();
    private boolean titleVisible = true;

    public CustomAlertDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    /** Takes effect when the dialog is first shown. */
    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    public void addItem(String title, OnSeparateItemClickListener listener) {
        itemTitles.add(title);
        itemListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!titleVisible) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getContext().getResources().getDisplayMetrics());
        for (int i = 0; i < itemTitles.size(); i++) {
            final OnSeparateItemClickListener listener = itemListeners.get(i);
            TextView item = new TextView(getContext());
            item.setText(itemTitles.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
    }
}
