// Stand-in for the NIM IM SDK: a video message's attachment.
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment extends FileAttachment {
    public VideoAttachment(String path, String displayName) {
        super(path, displayName);
    }
}
