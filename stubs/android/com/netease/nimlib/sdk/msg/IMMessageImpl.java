// Stand-in for the NIM IM SDK: the in-memory message object behind IMMessage.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The stub message has no uuid, unlike the SDK's IMMessage, so two messages are the same only when
 * they are the same object.
 */
class IMMessageImpl implements IMMessage {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final String fromNick;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;

    IMMessageImpl(String sessionId, SessionTypeEnum sessionType, String fromAccount, String fromNick,
                  String content, MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.fromNick = fromNick;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public long getTime() {
        return time;
    }
}
