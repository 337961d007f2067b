// Stand-in for the wrapper framework's ImageManager (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.core.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide loads. The trailing int pair is (placeholder, error) drawable; a value <= 0 means none.
 * A null or empty url shows the placeholder (or error) drawable.
 */
public class ImageManager {

    public static void load(Context context, ImageView view, String url) {
        load(context, view, url, null, 0, 0);
    }

    public static void load(Context context, String url, ImageView view) {
        load(context, view, url, null, 0, 0);
    }

    public static void load(Context context, ImageView view, String url, int res) {
        load(context, view, url, null, res, res);
    }

    public static void load(Context context, ImageView view, String url, int placeholder, int error) {
        load(context, view, url, null, placeholder, error);
    }

    public static void load(Context context, ImageView view, String url, BitmapTransformation transformation, int placeholder, int error) {
        loadPhoto(Glide.with(context), view, url, transformation, placeholder, error);
    }

    public static void loadPhoto(RequestManager glide, ImageView view, String url, BitmapTransformation transformation, int placeholder, int error) {
        glide.load(url).apply(options(transformation, placeholder, error)).into(view);
    }

    /**
     * Loads into any view as its background. width is not used: the view keeps its own size.
     */
    public static void load(Context context, Object url, int errorId, int width, BitmapTransformation transformation, View target) {
        Glide.with(context).load(url).apply(options(transformation, 0, errorId)).into(new CustomViewTarget<View, Drawable>(target) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                view.setBackground(placeholder);
            }
        });
    }

    private static RequestOptions options(BitmapTransformation transformation, int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        if (transformation != null) options = options.transform(transformation);
        if (placeholder > 0) options = options.placeholder(placeholder);
        if (error > 0) options = options.error(error);
        return options;
    }
}
