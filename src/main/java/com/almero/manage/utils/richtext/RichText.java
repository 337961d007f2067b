/*
 * Renders an HTML string as styled, clickable text and fills in its images asynchronously.
 * Html.fromHtml calls getImage once per img source, which returns an empty LevelListDrawable at
 * once and asks Glide to load the picture. When the load finishes, the picture is scaled down to
 * the content width and placed in that holder as level 1. The text is then set again so the view
 * measures the bigger drawable.
 */
package com.almero.manage.utils.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Text view that shows HTML. Images load in the background and are fitted to the view's width.
 */
public class RichText extends AppCompatTextView {

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null or "" clears the text.
     */
    public void setRichText(String html) {
        if (TextUtils.isEmpty(html)) {
            setText("");
            return;
        }
        // getImage is passed as the image getter, so every img source goes through it; no tag
        // handler is given.
        setText(Html.fromHtml(html, this::getImage, null));
        // Without LinkMovementMethod the link spans are drawn, but taps on them do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Drawable getImage(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        Glide.with(getContext()).load(source).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                // The width available excludes padding. Before the first layout getWidth() is 0,
                // so max is not positive and the picture keeps its own size.
                int max = getWidth() - getPaddingLeft() - getPaddingRight();
                if (max > 0 && width > max) {
                    // Height is scaled first, using the old width, to keep the aspect ratio. For
                    // example, 800x600 with a max of 400 gives a height of 600*400/800 = 300 and a
                    // width of 400.
                    height = height * max / width;
                    width = max;
                }
                resource.setBounds(0, 0, width, height);
                holder.addLevel(1, 1, resource);
                holder.setBounds(0, 0, width, height);
                holder.setLevel(1);
                // Setting the same text again makes the view measure the loaded image.
                setText(getText());
            }
        });
        return holder;
    }
}
