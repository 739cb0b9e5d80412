// Stand-in for the NIM UIKit: the chat input panel (text box, send button, action buttons).
package com.netease.nim.uikit.session.module.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Built in code and added at the bottom of the root view it is given: a text box with a send button,
 * and below it one button per action. Text and actions go to every account of the Container.
 * The stand-in records no voice and has no emoticon or sticker pages.
 */
public class InputPanel {

    /** Told once a message has gone to every recipient. */
    public interface InputPanelInterface {
        void sendMessageEnd();
    }

    private final Activity activity;
    private final List<BaseAction> actions;
    private Container container;
    private InputPanelInterface inputPanelInterface;
    private EditText messageEditText;

    public InputPanel(Activity activity, Container container, View rootView, List<BaseAction> actions) {
        this.activity = activity;
        this.actions = actions;
        addPanel((ViewGroup) rootView);
        bind(container);
    }

    /** The stand-in panel has no options to customise. */
    public void setCustomization(SessionCustomization customization) {
    }

    /** Works on in another chat or with other recipients. */
    public void reload(Container container, SessionCustomization customization) {
        setCustomization(customization);
        bind(container);
    }

    public void setInputPanelInterface(InputPanelInterface inputPanelInterface) {
        this.inputPanelInterface = inputPanelInterface;
        container.setSendEndListener(inputPanelInterface);
    }

    public void onPause() {
        hideKeyboard();
    }

    /** Hides the keyboard; returns whether anything was expanded (the stand-in has nothing to fold). */
    public boolean collapse(boolean immediately) {
        hideKeyboard();
        return false;
    }

    public boolean isRecording() {
        return false;
    }

    /** Hands a result to the action whose makeRequestCode made the request code. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    private void bind(Container container) {
        this.container = container;
        container.setSendEndListener(inputPanelInterface);
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setContainer(container, i);
        }
    }

    private void addPanel(ViewGroup root) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);

        LinearLayout textRow = new LinearLayout(activity);
        textRow.setOrientation(LinearLayout.HORIZONTAL);
        messageEditText = new EditText(activity);
        messageEditText.setHint("输入消息");
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    container.proxy.onInputPanelExpand();
                }
            }
        });
        textRow.addView(messageEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(activity);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        textRow.addView(sendButton);
        panel.addView(textRow);

        LinearLayout actionsLayout = new LinearLayout(activity);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (final BaseAction action : actions) {
            TextView button = new TextView(activity);
            button.setGravity(Gravity.CENTER);
            int padding = Math.round(8 * activity.getResources().getDisplayMetrics().density);
            button.setPadding(padding, padding, padding, padding);
            if (action.getTitleId() != 0) {
                button.setText(action.getTitleId());
            }
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsLayout.addView(button);
        }
        HorizontalScrollView actionsScroll = new HorizontalScrollView(activity);
        actionsScroll.addView(actionsLayout);
        panel.addView(actionsScroll);

        root.addView(panel, bottomParams(root));
    }

    private static ViewGroup.LayoutParams bottomParams(ViewGroup root) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (root instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            return params;
        }
        if (root instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM);
        }
        return new ViewGroup.LayoutParams(width, height);
    }

    private void sendText() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        boolean anySent = false;
        for (String account : container.getAccounts()) {
            IMMessage message = MessageBuilder.createTextMessage(account, container.sessionType, text);
            anySent |= container.proxy.sendMessage(message);
        }
        if (anySent) {
            messageEditText.setText("");
            container.onMessagesSent();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
    }
}
