/*
 * Extends the adapter library's view holder with chainable helpers for list items: showing text,
 * loading images into a view's background or an ImageView through ImageManager, and falling back
 * to app-wide default pictures when an item has no image. The shorter setBackground and
 * setImageManager overloads fill in -1 for the missing error image and width and pass down to a
 * fuller form, so the real work sits in the longest overload of each chain.
 */
package com.almero.manage.module.basic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easyder.wrapper.core.manager.ImageManager;
import com.almero.manage.WrapperApplication;

import me.winds.widget.autolayout.utils.AutoUtils;

public class BaseRecyclerHolder extends BaseViewHolder{

    public BaseRecyclerHolder(View view) {
        super(view);
        AutoUtils.auto(view);
    }

    /**
     * Forces the view visible before setting text, so a view hidden for an earlier item in this
     * reused holder shows again.
     */
    public BaseRecyclerHolder setVisibleText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        return this;
    }

    public BaseRecyclerHolder setBackground(Context context, int v, Object imageUrl) {
        return setBackground(context, v, imageUrl, -1);
    }
    public BaseRecyclerHolder setBackground(Context context, int v, Object imageUrl, int errorId) {
        return setBackground(context, v, imageUrl, errorId, -1);
    }
    public BaseRecyclerHolder setBackground(Context context, int v, Object imageUrl, int errorId, int width) {
        return setBackground(context, v, imageUrl, null, errorId, width);
    }
    /**
     * Hands ImageManager the plain View rather than an ImageView, so any view type can take the
     * image; transformation may be null, as the shorter overloads pass it.
     */
    public BaseRecyclerHolder setBackground(Context context, int v, Object imageUrl, BitmapTransformation transformation, int errorId, int width) {
        View view = getView(v);
        ImageManager.load(context, imageUrl, errorId, width, transformation, view);
        return this;
    }

    public BaseRecyclerHolder setImageManager(Context context, int v, String imageUrl) {
        return setImageManager(context, v, imageUrl, -1);
    }

    public BaseRecyclerHolder setImageManager(Context context, int v, String imageUrl, int errorId) {
        return setImageManager(context, v, imageUrl, errorId, -1);
    }

    /**
     * This form and both forms taking an ImageView return void, so unlike the other overloads they
     * cannot be chained.
     */
    public void setImageManager(Context context, int v, String imageUrl, BitmapTransformation transformation, int errorId) {
        ImageView imageView = getView(v);
        ImageManager.load(context, imageView, imageUrl, transformation, errorId, -1);
    }

    public void setImageManager(Context context, ImageView imageView, String imageUrl,  BitmapTransformation transformation , int errorId) {
        ImageManager.load(context, imageView, imageUrl, transformation, errorId, -1);
    }

    public BaseRecyclerHolder setImageManager(Context context, int v, String imageUrl, BitmapTransformation transformation, int errorId, int width) {
        ImageView imageView = getView(v);
        ImageManager.load(context, imageView, imageUrl, transformation, errorId, width);
        return this;
    }
    public BaseRecyclerHolder setImageManager(Context context, int v, String imageUrl, int errorId, int width) {
        return setImageManager(context, v, imageUrl, null, errorId, width);
    }

    /**
     * Uses the ImageManager.load form without a transformation argument, with width fixed at -1.
     */
    public void setImageManager(Context context, ImageView imageView, String imageUrl, int errorId) {
        ImageManager.load(context, imageView, imageUrl, errorId, -1);
    }

    /**
     * Null or empty input falls back to the default product picture held by WrapperApplication, or
     * to an empty string when no defaults are loaded; any other value passes through unchanged.
     */
    public String getDefaultProductImage(String image) {
        if(TextUtils.isEmpty(image)) {
            return WrapperApplication.getDefaultPictureVo() != null ? WrapperApplication.getDefaultPictureVo().productimage :"";
        } else {
            return image;
        }
    }

    public String getDefaultCardImage(String image) {
        if(TextUtils.isEmpty(image)) {
            return WrapperApplication.getDefaultPictureVo() != null ? WrapperApplication.getDefaultPictureVo().cardimage :"";
        } else {
            // Only the first entry of a semicolon-separated list is kept: "a.jpg;b.jpg" gives
            // "a.jpg", and a value without a semicolon comes back whole.
            return image.split(";")[0];
        }
    }

    /**
     * Passes Glide's request manager for the context to ImageManager.loadPhoto together with an
     * explicit target width and height.
     */
    public void loadPhotoImgage(Context context, ImageView image, String uri, BitmapTransformation transformation, int card_width, int card_height) {
        ImageManager.loadPhoto(Glide.with(context), image, uri, transformation, card_width, card_height);

    }
}
