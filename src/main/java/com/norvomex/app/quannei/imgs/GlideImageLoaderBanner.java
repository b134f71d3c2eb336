package com.norvomex.app.quannei.imgs;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

/**
 * Title: GlideImageLoaderBanner
 * Description: 轮播图的图片加载器，用Glide加载图片地址
 */
public class GlideImageLoaderBanner extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A null or text path goes through load(String); Glide shows nothing for a null url.
        if (path == null || path instanceof String) {
            Glide.with(context).load((String) path).into(imageView);
        } else if (path instanceof File) {
            Glide.with(context).load((File) path).into(imageView);
        } else {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
