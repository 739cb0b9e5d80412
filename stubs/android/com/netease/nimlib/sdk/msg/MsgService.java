// Stand-in for the NIM IM SDK: the message service, keeping every message in memory.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sent and received messages are kept in arrival order; a session's history and the search read
 * them back. The observers of {@link MsgServiceObserve} hear of each one.
 */
public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = "none";

    private final List<IMMessage> history = new ArrayList<>();
    private MsgAttachmentParser attachmentParser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /** The stand-in raises no status-bar alerts, so there is nothing to hold back for the open chat. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
    }

    /** Kept at once; the observers hear of it on the main thread, as the SDK reports a sent message. */
    public void sendMessage(final IMMessage message, boolean resend) {
        if (!history.contains(message)) {
            history.add(message);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(MsgServiceObserve.class).fireMsgStatus(message);
            }
        });
    }

    /** The whole history of one session, oldest first. */
    public AbortableFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType) {
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage message : history) {
            if (message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), account)) {
                result.add(message);
            }
        }
        return new AbortableFuture<>(result, 0);
    }

    /** The recent chats: the latest message of each session, newest first. */
    public AbortableFuture<List<IMMessage>> queryRecentContacts() {
        List<IMMessage> result = new ArrayList<>();
        Set<String> sessions = new HashSet<>();
        for (int i = history.size() - 1; i >= 0; i--) {
            IMMessage message = history.get(i);
            if (sessions.add(message.getSessionType() + ":" + message.getSessionId())) {
                result.add(message);
            }
        }
        return new AbortableFuture<>(result, 0);
    }

    /**
     * Messages up to the given time whose text holds the keyword, newest first. With accounts given,
     * only messages from them or of their P2P chats count.
     */
    public AbortableFuture<List<IMMessage>> searchAllMessageHistory(String keyword, List<String> fromAccounts,
                                                                    long time, int limit) {
        List<IMMessage> result = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0 && result.size() < limit; i--) {
            IMMessage message = history.get(i);
            boolean fromAccount = fromAccounts == null || fromAccounts.isEmpty()
                    || fromAccounts.contains(message.getFromAccount())
                    || (message.getSessionType() == SessionTypeEnum.P2P && fromAccounts.contains(message.getSessionId()));
            if (fromAccount && message.getTime() <= time && message.getContent() != null
                    && message.getContent().contains(keyword)) {
                result.add(message);
            }
        }
        return new AbortableFuture<>(result, 0);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        for (int i = history.size() - 1; i >= 0; i--) {
            IMMessage message = history.get(i);
            if (message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), account)) {
                history.remove(i);
            }
        }
    }

    /**
     * Called by the stand-in's server entry only: the message reaches this client from another
     * account. A custom attachment travels as JSON and is read back by the registered parser.
     */
    public void receive(String fromAccount, IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null && !(attachment instanceof FileAttachment)) {
            String json = attachment.toJson(true);
            attachment = attachmentParser == null ? null : attachmentParser.parse(json);
        }
        String sessionId = message.getSessionType() == SessionTypeEnum.P2P ? fromAccount : message.getSessionId();
        IMMessage received = new IMMessageImpl(sessionId, message.getSessionType(), fromAccount,
                MessageBuilder.nickOf(fromAccount), message.getContent(), attachment, System.currentTimeMillis());
        history.add(received);
        NIMClient.getService(MsgServiceObserve.class).fireReceiveMessage(Collections.singletonList(received));
    }
}
