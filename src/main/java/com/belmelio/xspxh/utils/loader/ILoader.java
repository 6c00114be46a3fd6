package com.belmelio.xspxh.utils.loader;

import android.widget.ImageView;

import java.io.File;

/**
 * Image loading into ImageViews. Options may be null (no placeholder or error image).
 */
public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    void loadOverrideNet(ImageView target, String url, int width, int height, Options options);

    void loadRound(ImageView target, String url, int radius, Options options);

    void loadRoundFile(ImageView target, File file, int radius, Options options);

    void loadRoundResource(ImageView target, int resId, int radius, Options options);

    /**
     * Circle crop with a white border {@code border} pixels wide.
     */
    void loadCircleRadius(ImageView target, String url, int border, Options options);

    void loadCircleRadiusResource(ImageView target, int resId, int border, Options options);

    /**
     * Drawables shown while loading and when loading fails.
     */
    class Options {
        public final int loadingResId;
        public final int errorResId;

        public Options(int loadingResId, int errorResId) {
            this.loadingResId = loadingResId;
            this.errorResId = errorResId;
        }
    }
}
