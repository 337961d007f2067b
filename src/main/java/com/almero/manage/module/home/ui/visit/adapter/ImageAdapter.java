/*
 * Supplies ViewPager pages, one for each image URL in the list it is given. Each page shows an
 * image loaded by Glide, with a spinner laid over it until loading ends. instantiateItem inflates
 * the page, adds it to the container and returns the view itself as the page key. That is why
 * isViewFromObject compares by identity and destroyItem removes the key as a view. The list is
 * kept as passed in, so getCount reflects its size at each call, and a null list gives zero pages.
 */
package com.almero.manage.module.home.ui.visit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.almero.manage.R;

import java.util.List;

public class ImageAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<String> datas;

    public ImageAdapter(Context context, List<String> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflated root must be a FrameLayout, because the spinner is added to it through a
        // cast; any other root type throws ClassCastException.
        View rootView = inflater.inflate(R.layout.item_image_details, container, false);
        if (rootView != null) {
            final ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
            final ProgressBar loading = new ProgressBar(context);
            // The spinner wraps its own size and is centred in the page.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            loading.setLayoutParams(params);
            ((FrameLayout) rootView).addView(loading);
            String url = datas.get(position);
            // thumbnail(0.1f) makes Glide also load the image at a tenth of its size, so a
            // low-resolution version can show before the full one.
            Glide.with(context).load(url).thumbnail(0.1f).into(new ImageViewTarget<Drawable>(imageView) {
                @Override
                protected void setResource(@Nullable Drawable resource) {
                    // Hides the spinner as soon as any drawable arrives, thumbnail or full image.
                    loading.setVisibility(View.GONE);
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // Shows the spinner again each time a load starts.
                    loading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure only the spinner is hidden; the ImageView keeps whatever the
                    // superclass set for the error.
                    loading.setVisibility(View.GONE);
                }
            });
            // Adding at index 0 puts the new page first among the container's children.
            container.addView(rootView, 0);
        }
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Recycles the bitmap behind a BitmapDrawable the given view is showing, then requests a
     * garbage collection. A null view returns at once. Other drawable types, or an already
     * recycled bitmap, skip the recycle step.
     */
    public void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
