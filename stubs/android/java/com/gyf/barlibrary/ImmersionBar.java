// Stand-in for ImmersionBar (com.gyf.barlibrary, not served by any registry): own code written from the app's calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar styling of one activity's window: init() applies full screen, or a dark font on a
 * white status bar; the status-bar placeholder views and the keyboard option are accepted and
 * left as the layout has them.
 */
public class ImmersionBar {

    private final Activity activity;
    private boolean fullScreen;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public ImmersionBar statusBarView(int viewId) {
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        return this;
    }

    public void init() {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void destroy() {
    }
}
