/*
 * ViewFlipper that changes child every three seconds. Each new child slides in from the right
 * while the old one slides out to the left, over half a second. Children are added through
 * addViewInQueue and cleared with removeAllView, which stops flipping first.
 */
package com.almero.manage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Shows queued views one at a time, each sliding in from the right and out to the left.
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromX, float toX) {
        // Distances are fractions of the parent's width: 1 starts one full width to the right, -1
        // ends one width to the left, and Y stays 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(DURATION);
        return animation;
    }

    public void addViewInQueue(View view) {
        addView(view);
    }

    public void removeAllView() {
        // Flipping stops before the children go, so a later startScroll decides again whether
        // there is anything to flip.
        stopFlipping();
        removeAllViews();
    }

    /**
     * A single view stays still.
     */
    public void startScroll() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
