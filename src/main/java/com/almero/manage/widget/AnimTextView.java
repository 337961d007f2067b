/*
 * Displays text in a font loaded from the app's assets and can run one reusable animation whose
 * duration is set per start, handing each frame's progress to a caller-supplied listener. Each
 * start replaces the listener and cancels any running pass before restarting. Detaching from the
 * window cancels and drops the animation.
 */
package com.almero.manage.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.easyder.wrapper.utils.LogUtils;

public class AnimTextView extends AppCompatTextView {

    AnimTransformationListener listener;
    InnerAnimation animation;

    public AnimTextView(Context context) {
        super(context);
        setPeculiarText();
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPeculiarText();
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPeculiarText();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops frames from reaching the listener once the view is gone, and
        // the next start builds a new animation.
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    public void startAnimTransformation(int duration, AnimTransformationListener listener) {
        this.listener = listener;
        if (animation == null) {
            animation = new InnerAnimation();
        }
        // The single instance is reused, so it is cancelled before its duration changes and it is
        // restarted.
        animation.cancel();
        animation.setDuration(duration);
        startAnimation(animation);
    }

    public interface AnimTransformationListener {
        void applyTransformation(float interpolatedTime, Transformation transformation);
    }

    public class InnerAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // The listener is read from the outer view on every frame, so a later start redirects
            // frames from this same instance.
            if (listener != null) {
                listener.applyTransformation(interpolatedTime, transformation);
            }
        }
    }

    public void setPeculiarText() {
        // If the font asset is missing or unreadable, the error is logged and the view keeps its
        // current typeface.
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeue.otf"));
        } catch (Exception ex) {
            LogUtils.e("AnimTextView-setPeculiarText:" + ex.getMessage());
        }
    }
}
