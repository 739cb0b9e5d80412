// Stand-in for the lzy ImagePicker library's ImageLoader (com.lzy.imagepicker, not on Maven
// Central): the hook through which the picker has the app load its images.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
