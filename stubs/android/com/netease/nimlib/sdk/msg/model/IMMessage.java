// Stand-in for the NIM IM SDK: a chat message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** A chat message: text in getContent(), or an attachment (image, video, custom card). */
public interface IMMessage extends Serializable {
    /** The other party of a P2P chat, or the team id. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getFromNick();

    String getContent();

    MsgAttachment getAttachment();

    long getTime();
}
