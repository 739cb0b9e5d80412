// Stand-in for the NIM IM SDK: a message attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The attachment as it travels to the other party. */
    String toJson(boolean send);
}
