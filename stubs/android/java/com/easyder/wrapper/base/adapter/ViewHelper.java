// Stand-in for the wrapper framework's ViewHelper (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.easyder.wrapper.core.manager.ImageManager;

/**
 * Finds and fills the views under one root view by id.
 */
public class ViewHelper {

    private final View root;

    public ViewHelper(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) root.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    public void setTextVisible(int id, CharSequence text) {
        setText(id, text);
        setViewVisible(id);
    }

    /** Sets the text struck through, as for an original price. */
    public void setTextDelete(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setHint(int id, CharSequence hint) {
        ((TextView) getView(id)).setHint(hint);
    }

    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setViewVisible(int id) {
        getView(id).setVisibility(View.VISIBLE);
    }

    public void setViewGone(int id) {
        getView(id).setVisibility(View.GONE);
    }

    public void setViewInVisible(int id) {
        getView(id).setVisibility(View.INVISIBLE);
    }

    public void setBackgroundColor(int id, int color) {
        getView(id).setBackgroundColor(color);
    }

    public void setImageResource(int id, int res) {
        ((ImageView) getView(id)).setImageResource(res);
    }

    public void setImageManager(Context context, int id, String url) {
        ImageManager.load(context, (ImageView) getView(id), url);
    }

    public void setImageManager(Context context, int id, String url, int res) {
        ImageManager.load(context, (ImageView) getView(id), url, res);
    }

    public void setImageManager(Context context, int id, String url, int placeholder, int error) {
        ImageManager.load(context, (ImageView) getView(id), url, placeholder, error);
    }

    public void setImageManager(Context context, int id, String url, BitmapTransformation transformation, int error) {
        ImageManager.load(context, (ImageView) getView(id), url, transformation, error, error);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            getView(id).setOnClickListener(listener);
        }
    }
}
