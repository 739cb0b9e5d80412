package com.netease.nim.demo.session;

import android.content.Context;
import android.view.View;

import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.session.action.AppointmentAction;
import com.netease.nim.demo.session.action.MedicalFormAction;
import com.netease.nim.demo.session.action.SymptomAction;
import com.netease.nim.demo.session.action.WordsAction;
import com.netease.nim.demo.session.extension.ApplyRegistrationAnswerAttachment;
import com.netease.nim.demo.session.extension.ApplyRegistrationQuestionAttachment;
import com.netease.nim.demo.session.extension.ChestPainAttachment;
import com.netease.nim.demo.session.extension.MedicalFormAnswerAttachment;
import com.netease.nim.demo.session.extension.MedicalFormQuestionAttachment;
import com.netease.nim.demo.session.extension.MyCustomAttachParser;
import com.netease.nim.demo.session.extension.MyCustomSymptomAnswerAttachment;
import com.netease.nim.demo.session.extension.MyCustomSymptomAttachment;
import com.netease.nim.demo.session.viewholder.MsgViewHolderChestPain;
import com.netease.nim.demo.session.viewholder.MsgViewHolderMedicalAnswer;
import com.netease.nim.demo.session.viewholder.MsgViewHolderMedicalQuestion;
import com.netease.nim.demo.session.viewholder.MsgViewHolderRegistrationAnswer;
import com.netease.nim.demo.session.viewholder.MsgViewHolderRegistrationQuestion;
import com.netease.nim.demo.session.viewholder.MsgViewHolderSymptom;
import com.netease.nim.demo.session.viewholder.MsgViewHolderSymptomAnswer;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.healthservicedoctor.activity.ChatInfoActivity;
import com.ralbedor.healthservicedoctor.activity.MessageGroupSendActivity;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;

/**
 * 会话：自定义消息的解析与卡片、单聊的输入动作与聊天设置，打开单聊、群聊与群发
 */
public class SessionHelper {

    /**
     * Key of the background path inside each account's own preferences file, read through
     * Preferences.getString.
     */
    private static final String KEY_CONTACT_BACKGROUD = "key_contact_backgroud";

    /**
     * Built on first use by its getter and reused after that.
     */
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization groupSendCustomization;

    /**
     * IM 初始化后调用一次
     */
    public static void init() {
        // Lets incoming custom messages become the attachment classes that registerViewHolders
        // maps to cards.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new MyCustomAttachParser());
        registerViewHolders();
        // Applies to every one-to-one chat opened through NimUIKit, including those opened by
        // startP2PSession.
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    /**
     * 打开与 account 的单聊；anchor 不为空时定位到该条消息
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        NimUIKit.startP2PSession(context, account, anchor);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }

    /**
     * 群发：同一条消息分别发给每个联系人；customization 为空时用群发的默认定制
     */
    public static void startGroupSession(Context context, ArrayList<ContactData> contacts, SessionCustomization customization) {
        // A caller's customization fully replaces the default. For example, passing null gives a
        // composer with only the words action.
        MessageGroupSendActivity.start(context, contacts,
                customization != null ? customization : getGroupSendCustomization());
    }

    // 自定义消息 → 卡片
    private static void registerViewHolders() {
        // Keyed by attachment class, so each custom attachment type maps to exactly one card
        // class.
        NimUIKit.registerMsgItemViewHolder(MyCustomSymptomAttachment.class, MsgViewHolderSymptom.class);
        NimUIKit.registerMsgItemViewHolder(MyCustomSymptomAnswerAttachment.class, MsgViewHolderSymptomAnswer.class);
        NimUIKit.registerMsgItemViewHolder(MedicalFormQuestionAttachment.class, MsgViewHolderMedicalQuestion.class);
        NimUIKit.registerMsgItemViewHolder(MedicalFormAnswerAttachment.class, MsgViewHolderMedicalAnswer.class);
        NimUIKit.registerMsgItemViewHolder(ApplyRegistrationQuestionAttachment.class, MsgViewHolderRegistrationQuestion.class);
        NimUIKit.registerMsgItemViewHolder(ApplyRegistrationAnswerAttachment.class, MsgViewHolderRegistrationAnswer.class);
        NimUIKit.registerMsgItemViewHolder(ChestPainAttachment.class, MsgViewHolderChestPain.class);
    }

    // 单聊：常用语、症状、问诊表、预约挂号；标题栏右侧进入聊天设置
    private static SessionCustomization getP2pCustomization() {
        // Built once. Later calls return the same object, so any change made to it affects every
        // later chat.
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new WordsAction());
            actions.add(new SymptomAction());
            actions.add(new MedicalFormAction());
            actions.add(new AppointmentAction());
            p2pCustomization.actions = actions;
            // Gives the chat screen each contact's saved background path.
            p2pCustomization.contactInfoColleter = new ContactBackgroudColleter();

            SessionCustomization.OptionsButton infoButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    // Opens chat settings for the session currently shown.
                    ChatInfoActivity.startActivity(context, sessionId);
                }
            };
            // Uses a stock platform icon for the title-bar button.
            infoButton.iconId = android.R.drawable.ic_menu_manage;
            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            buttons.add(infoButton);
            p2pCustomization.buttons = buttons;
        }
        return p2pCustomization;
    }

    // 群发：只有常用语（症状、问诊表、预约都针对某一位居民）
    private static SessionCustomization getGroupSendCustomization() {
        if (groupSendCustomization == null) {
            groupSendCustomization = new SessionCustomization();
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new WordsAction());
            groupSendCustomization.actions = actions;
            // Uses the same background collector as one-to-one chats.
            groupSendCustomization.contactInfoColleter = new ContactBackgroudColleter();
        }
        return groupSendCustomization;
    }

    /**
     * 聊天背景：聊天设置（ChatInfoActivity）按账号保存的图片路径
     */
    private static class ContactBackgroudColleter implements SessionCustomization.ContactInfoColleter {

        @Override
        public String getContactBackgroudUrl(String account) {
            // The account serves as the preferences file name, so each contact's background is
            // stored separately. Returns null when none has been saved.
            return Preferences.getString(account, KEY_CONTACT_BACKGROUD);
        }

        @Override
        public void clearContactBackgroudUrl(String account) {
            // Removes only the background entry; any other strings in that account's file stay.
            Preferences.clearString(account, KEY_CONTACT_BACKGROUD);
        }
    }
}
