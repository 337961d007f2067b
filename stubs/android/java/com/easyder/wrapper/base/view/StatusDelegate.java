// Stand-in for the wrapper framework's status layer (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A loading layer laid over a screen's content until its content arrives.
 */
public class StatusDelegate {

    private final FrameLayout host;
    private FrameLayout layer;

    StatusDelegate(FrameLayout host) {
        this.host = host;
    }

    void showLoading() {
        if (layer != null) return;
        layer = new FrameLayout(host.getContext());
        layer.setBackgroundColor(Color.WHITE);
        layer.setClickable(true);
        layer.addView(new ProgressBar(host.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        host.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void removeStatus() {
        if (layer == null) return;
        host.removeView(layer);
        layer = null;
    }
}
