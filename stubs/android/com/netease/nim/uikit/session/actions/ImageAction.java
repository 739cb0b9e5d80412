// Stand-in for the NIM UIKit: the input panel's "send a picture" action.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

public class ImageAction extends BaseAction {
    private static final int PICK_IMAGE_REQUEST = 1;

    private final transient Activity activity;

    public ImageAction(Activity activity) {
        super(android.R.drawable.ic_menu_gallery, 0);
        this.activity = activity;
    }

    @Override
    public void onClick() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        PickImageHelper.pickImage(activity, makeRequestCode(PICK_IMAGE_REQUEST), option);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            sendMessages(data, new File(data.getStringExtra("file_path")));
        }
    }

    @Override
    protected void sendSingleMessage(String sessionId, Intent data, File file) {
        sendMessage(MessageBuilder.createImageMessage(sessionId, getSessionType(), file, file.getName()));
    }
}
