/*
 * Displays local image files for the image picker through Glide, loading each path as a file URI
 * into the given ImageView.
 */
package com.ralbedor.healthservicedoctor.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;
import com.ralbedor.healthservicedoctor.R;

import java.io.File;

/**
 * 使用Glide进行图片加载的工具类
 */
public class GlideImageLoader implements ImageLoader{

    /**
     * Thumbnails cache both source and transformed data on disk, show the failed-image drawable
     * when loading fails, and turn off Glide's transition animation.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity) .load(Uri.fromFile(new File(path))) .apply(new RequestOptions()
        .error(R.drawable.nim_default_img_failed)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate())
        .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }

    /**
     * The preview uses the same file URI and full disk caching, but it has no error drawable and
     * keeps Glide's default animation.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity) .load(Uri.fromFile(new File(path))) .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }
}
