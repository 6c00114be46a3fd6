/*
 * Implements ILoader with Glide 3. Each public method builds a request for a URL, file or resource
 * id, may add a rounding or circle transformation, and passes it to into(), which attaches the
 * Options drawables and starts the load. The two private BitmapTransformation classes draw the
 * source through a BitmapShader onto a new ARGB_8888 bitmap. Their getId values give each radius
 * or border width its own cache entry.
 */
package com.belmelio.xspxh.utils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;

/**
 * ILoader on Glide 3.
 */
public class GlideLoader implements ILoader {

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        // Glide.with on the view's context ties the request to that context's lifecycle.
        into(target, Glide.with(target.getContext()).load(url), options);
    }

    @Override
    public void loadOverrideNet(ImageView target, String url, int width, int height, Options options) {
        // override decodes the image at this pixel size instead of the view's measured size.
        into(target, Glide.with(target.getContext()).load(url).override(width, height), options);
    }

    @Override
    public void loadRound(ImageView target, String url, int radius, Options options) {
        into(target, Glide.with(target.getContext()).load(url)
                .transform(new RoundTransformation(target.getContext(), radius)), options);
    }

    @Override
    public void loadRoundFile(ImageView target, File file, int radius, Options options) {
        into(target, Glide.with(target.getContext()).load(file)
                .transform(new RoundTransformation(target.getContext(), radius)), options);
    }

    @Override
    public void loadRoundResource(ImageView target, int resId, int radius, Options options) {
        into(target, Glide.with(target.getContext()).load(resId)
                .transform(new RoundTransformation(target.getContext(), radius)), options);
    }

    @Override
    public void loadCircleRadius(ImageView target, String url, int border, Options options) {
        into(target, Glide.with(target.getContext()).load(url)
                .transform(new CircleTransformation(target.getContext(), border)), options);
    }

    @Override
    public void loadCircleRadiusResource(ImageView target, int resId, int border, Options options) {
        into(target, Glide.with(target.getContext()).load(resId)
                .transform(new CircleTransformation(target.getContext(), border)), options);
    }

    /**
     * placeholder and error must be set before into(), because into() starts the request.
     */
    private void into(ImageView target, DrawableRequestBuilder<?> request, Options options) {
        if (options != null) {
            request.placeholder(options.loadingResId).error(options.errorResId);
        }
        request.into(target);
    }

    /**
     * Rounds the corners with the given radius in pixels.
     */
    private static class RoundTransformation extends BitmapTransformation {
        private final int radius;

        RoundTransformation(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The output keeps the source's own size, not outWidth and outHeight.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With CLAMP tiling, the shader paints the source at 1:1 inside the shape, so the
            // rounded rectangle is filled with the image itself.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Pixels outside the rounded corners stay transparent, because a new ARGB_8888 bitmap
            // starts fully transparent.
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so radius 8 and radius 12 of the same image are
            // stored as separate entries.
            return "round" + radius;
        }
    }

    /**
     * Crops the centre square to a circle with a white border of the given width in pixels.
     */
    private static class CircleTransformation extends BitmapTransformation {
        private final int border;

        CircleTransformation(Context context, int border) {
            super(context);
            this.border = border;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The side of the largest centred square; for example, a 200x300 source gives 200.
            int size = Math.min(source.getWidth(), source.getHeight());
            // The offsets centre the crop: for 200x300 the crop starts at x 0, y 50.
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The circle fills the square, so for size 200 the centre and radius are both 100.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (border > 0) {
                Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setColor(Color.WHITE);
                stroke.setStrokeWidth(border);
                // A stroke is drawn centred on its path, so the radius is reduced by half the
                // border to keep the ring inside the bitmap. Border 4 is drawn at radius 98 and
                // covers 96 to 100.
                canvas.drawCircle(r, r, r - border / 2f, stroke);
            }
            return result;
        }

        @Override
        public String getId() {
            // Same cache-key role as in RoundTransformation, keyed by border width.
            return "circle" + border;
        }
    }
}
