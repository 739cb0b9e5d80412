// Stand-in for the NIM UIKit: the "choose a picture" entry.
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;

import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;

/**
 * Shows a choice dialog; the picked picture comes back to the activity's onActivityResult with
 * RESULT_OK and its path in "file_path". The stand-in picks one picture as it is: it neither crops
 * nor selects several.
 */
public class PickImageHelper {

    public static class PickImageOption {
        public int titleResId;
        public boolean crop;
        public boolean multiSelect;
    }

    public static void pickImage(Activity activity, int requestCode, PickImageOption option) {
        pickImageWithClear(activity, requestCode, option, null, null);
    }

    /** With clearText given, the dialog also offers that item, running clearListener. */
    public static void pickImageWithClear(final Activity activity, final int requestCode, PickImageOption option,
                                          String clearText, CustomAlertDialog.OnSeparateItemClickListener clearListener) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        if (option.titleResId != 0) {
            dialog.setTitle(option.titleResId);
        } else {
            dialog.setTitleVisible(false);
        }
        // Only the album choice is offered here, unlike the kit's dialog, which also offers taking
        // a photo.
        dialog.addItem("从相册选择", new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                PickMediaActivity.start(activity, requestCode, "image/*");
            }
        });
        if (clearText != null) {
            dialog.addItem(clearText, clearListener);
        }
        dialog.show();
    }
}
