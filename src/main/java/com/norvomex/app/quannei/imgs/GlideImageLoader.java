package com.norvomex.app.quannei.imgs;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Title: GlideImageLoader
 * Description: 图片选择器的图片加载器，用Glide加载本地图片
 */
public class GlideImageLoader implements ImageLoader {

    // Application context remembered from the last load, so clearMemoryCache has a context.
    private Context mAppContext;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        mAppContext = activity.getApplicationContext();
        Glide.with(activity).load(new File(path))
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide only allows clearing its memory cache on the main thread.
        if (mAppContext != null && Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(mAppContext).clearMemory();
        }
    }
}
