// Stand-in for the NIM UIKit: what an app adds to a chat screen.
package com.netease.nim.uikit.session;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    /** A button in the chat screen's title bar. */
    public static abstract class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    /** Where the app keeps each chat's background picture (a file path). */
    public interface ContactInfoColleter extends Serializable {
        String getContactBackgroudUrl(String account);

        void clearContactBackgroudUrl(String account);
    }

    /** Background picture of every chat using this customization, a file path. */
    public String backgroundUri;

    /** Input-panel actions, shown after the built-in picture and video actions. */
    public ArrayList<BaseAction> actions;

    public ArrayList<OptionsButton> buttons;

    public ContactInfoColleter contactInfoColleter;
}
