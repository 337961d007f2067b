package com.almero.manage.utils;

import com.almero.manage.widget.AnimTextView;

/**
 * Count-up animation of money values on the dashboard.
 */
public final class AnimUtil {
    private static final int DURATION = 1000;

    private AnimUtil() {
    }

    /**
     * Shows the target at once, then counts from zero up to it; format gets the value as its only
     * argument, e.g. "%1$.2f".
     */
    public static void onAmountRise(final AnimTextView view, final String format, final double target) {
        view.setText(String.format(format, target));
        view.startAnimTransformation(DURATION, (interpolatedTime, transformation) ->
                view.setText(String.format(format, target * interpolatedTime)));
    }
}
