package com.almero.manage.widget;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Cuts the image to a height/width ratio, keeping its bottom part, so a tall splash image fits
 * the screen without showing its top.
 */
public class GlideScaleBottomTransform extends BitmapTransformation {
    private static final String ID = "com.almero.manage.widget.GlideScaleBottomTransform";
    private final float ratio;

    public GlideScaleBottomTransform(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = Math.round(width * ratio);
        // A ratio that asks for more height than the image has leaves it as it is.
        if (height <= 0 || height >= toTransform.getHeight()) {
            return toTransform;
        }
        return Bitmap.createBitmap(toTransform, 0, toTransform.getHeight() - height, width, height);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideScaleBottomTransform && ((GlideScaleBottomTransform) o).ratio == ratio;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(ratio);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + ratio).getBytes(CHARSET));
    }
}
