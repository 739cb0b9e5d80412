// Stand-in for the NIM IM SDK: builds outgoing messages from the signed-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return create(sessionId, sessionType, text, null);
    }

    /** pushContent is the text a notification would show; it is also the message's searchable text. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType,
                                                String pushContent, MsgAttachment attachment) {
        return create(sessionId, sessionType, pushContent, attachment);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType,
                                               File file, String displayName) {
        return create(sessionId, sessionType, "", new ImageAttachment(file.getPath(), displayName));
    }

    /**
     * Unlike the SDK's builder, which also takes the video's duration, width and height, this stub
     * takes only the file and a display name.
     */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType,
                                               File file, String displayName) {
        return create(sessionId, sessionType, "", new VideoAttachment(file.getPath(), displayName));
    }

    private static IMMessage create(String sessionId, SessionTypeEnum sessionType, String content,
                                    MsgAttachment attachment) {
        String from = NIMClient.getService(AuthService.class).getAccount();
        return new IMMessageImpl(sessionId, sessionType, from, nickOf(from), content, attachment,
                System.currentTimeMillis());
    }

    /** The sender's user name at sending time, or the account when it has none. */
    static String nickOf(String account) {
        String name = NIMClient.getService(UserService.class).getUserName(account);
        return name != null ? name : account;
    }
}
