// Stand-in for me.winds.widget AutoUtils (not served by any registry): own code written from the app's calls.
package me.winds.widget.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Scales sizes to the screen from a design 750 units wide and 1334 high (750 units = 375dp).
 * Layouts are written in dp, so auto() scales a view tree by (screen width in dp / 375), once.
 */
public class AutoUtils {
    public static final int DESIGN_WIDTH = 750;
    public static final int DESIGN_HEIGHT = 1334;
    private static final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getPercentWidthSize(int designPx) {
        return Math.round((float) designPx * getScreenWidth() / DESIGN_WIDTH);
    }

    public static int getPercentHeightSize(int designPx) {
        return Math.round((float) designPx * getScreenHeight() / DESIGN_HEIGHT);
    }

    private static float factor() {
        DisplayMetrics dm = metrics();
        return dm.widthPixels * 2f / (DESIGN_WIDTH * dm.density);
    }

    private static int scale(int px, float f) {
        return px <= 0 ? px : Math.max(1, Math.round(px * f));
    }

    /** Scales the view's size, margins, padding and text (and those of its children) once. */
    public static void auto(View view) {
        auto(view, factor());
    }

    private static void auto(View view, float f) {
        if (view == null || !scaled.add(view)) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = scale(lp.width, f);
            lp.height = scale(lp.height, f);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                mp.setMargins(scale(mp.leftMargin, f), scale(mp.topMargin, f), scale(mp.rightMargin, f), scale(mp.bottomMargin, f));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scale(view.getPaddingLeft(), f), scale(view.getPaddingTop(), f),
                scale(view.getPaddingRight(), f), scale(view.getPaddingBottom(), f));
        scaleText(view, f);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                auto(group.getChildAt(i), f);
            }
        }
    }

    private static void scaleText(View view, float f) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * f);
        }
    }

    /** Scales only the text size, once. */
    public static void autoTextSize(View view) {
        if (view != null && scaled.add(view)) {
            scaleText(view, factor());
        }
    }
}
