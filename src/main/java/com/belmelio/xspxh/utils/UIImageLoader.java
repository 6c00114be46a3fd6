/*
 * Implements GalleryFinal's ImageLoader by loading local photo paths through Glide, decoded at the
 * width and height GalleryFinal asks for.
 */
package com.belmelio.xspxh.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.belmelio.xspxh.MyApp;
import com.bumptech.glide.Glide;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * GalleryFinal's image loader: shows local photo files through Glide.
 */
public class UIImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The request is tied to the activity's lifecycle, so it stops when the activity is
        // destroyed. The default drawable is used both while loading and on failure.
        Glide.with(activity)
                .load(new File(path))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Clears only Glide's memory cache. The disk cache is kept.
        Glide.get(MyApp.getContext()).clearMemory();
    }
}
