// Stand-in for the NIM IM SDK: an image message's attachment.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {
    public ImageAttachment(String path, String displayName) {
        super(path, displayName);
    }
}
