// Stand-in for the NIM UIKit: its entry point (context, signed-in account, chat screens, registries).
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.session.IRecentContactOperator;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashSet;
import java.util.Set;

public class NimUIKit {
    private static Context context;
    private static SessionCustomization commonP2PSessionCustomization;

    /** The recent chats: pinned accounts kept here, deleting a chat clears its history. */
    private static final IRecentContactOperator recentContactOperator = new IRecentContactOperator() {
        private final Set<String> topUp = new HashSet<>();

        @Override
        public boolean isContactTopUp(String account) {
            return topUp.contains(account);
        }

        @Override
        public void setContactTopUp(String account, boolean top) {
            if (top) {
                topUp.add(account);
            } else {
                topUp.remove(account);
            }
        }

        @Override
        public boolean deleteContact(String account) {
            topUp.remove(account);
            NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
            return true;
        }
    };

    /** Called once by the application. */
    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The signed-in IM account. */
    public static String getAccount() {
        return NIMClient.getService(AuthService.class).getAccount();
    }

    public static IRecentContactOperator getRecentContactListener() {
        return recentContactOperator;
    }

    /** The customization of every P2P chat screen. */
    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    /** Messages whose attachment is of that class are shown by that view holder. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attachment, viewHolder);
    }

    /** anchor: a message of the chat to show first, or null. */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        MessageActivity.start(context, account, SessionTypeEnum.P2P, commonP2PSessionCustomization, anchor);
    }

    public static void startTeamSession(Context context, String teamId) {
        MessageActivity.start(context, teamId, SessionTypeEnum.Team, null, null);
    }
}
