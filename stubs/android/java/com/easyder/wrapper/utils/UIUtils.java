// Stand-in for the wrapper framework's UIUtils (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resource shortcuts over the application context, which the application hands over with init.
 */
public class UIUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getString(int stringRes) {
        return context.getString(stringRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Inflates with parent's layout params but does not attach: callers add the view themselves.
     */
    public static View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(parent != null ? parent.getContext() : context).inflate(layout, parent, false);
    }
}
