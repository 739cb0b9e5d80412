// Stand-in for the NIM UIKit: the row of a picture message.
package com.netease.nim.uikit.session.viewholder;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

public class MsgViewHolderPicture extends MsgViewHolderBase {
    private ImageView imageView;

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    View createContentView(ViewGroup parent) {
        int size = Math.round(120 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(size);
        imageView.setMaxHeight(size);
        return imageView;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        // This stub decodes the whole file at once while binding; the NIM UIKit shows a thumbnail
        // that is loaded apart from binding.
        imageView.setImageBitmap(BitmapFactory.decodeFile(attachment.getPath()));
    }
}
