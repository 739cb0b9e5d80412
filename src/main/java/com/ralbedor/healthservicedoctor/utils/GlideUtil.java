/*
 * Loads an image URL into an ImageView as a center-cropped bitmap, showing defaultRes while the
 * request runs and errorRes if it fails.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.NimUIKit;

public class GlideUtil {
    public static void load(int defaultRes, int errorRes, String url, ImageView view) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultRes)
                .error(errorRes);

        // The request is bound to NimUIKit's context, not to the view's.
        Glide.with(NimUIKit.getContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }

}
