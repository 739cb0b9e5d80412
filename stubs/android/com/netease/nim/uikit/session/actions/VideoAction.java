// Stand-in for the NIM UIKit: the input panel's "send a video" action.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.common.media.picker.PickMediaActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

public class VideoAction extends BaseAction {
    private static final int PICK_VIDEO_REQUEST = 2;

    public VideoAction() {
        super(android.R.drawable.ic_media_play, 0);
    }

    @Override
    public void onClick() {
        PickMediaActivity.start(getActivity(), makeRequestCode(PICK_VIDEO_REQUEST), "video/*");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_VIDEO_REQUEST && resultCode == Activity.RESULT_OK) {
            sendMessages(data, new File(data.getStringExtra("file_path")));
        }
    }

    @Override
    protected void sendSingleMessage(String sessionId, Intent data, File file) {
        sendMessage(MessageBuilder.createVideoMessage(sessionId, getSessionType(), file, file.getName()));
    }
}
