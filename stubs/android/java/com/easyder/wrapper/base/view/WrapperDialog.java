// Stand-in for the wrapper framework's WrapperDialog (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * Wraps an android.app.Dialog. The constructor makes the dialog with getLayoutRes() as its
 * content, calls help(helper) and then setDialogParams(dialog); show() shows it.
 */
public abstract class WrapperDialog implements OnViewHelper {

    protected Context context;
    protected Dialog dialog;
    protected ViewHelper helper;

    public WrapperDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutRes());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        helper = new ViewHelper(dialog.getWindow().getDecorView());
        help(helper);
        setDialogParams(dialog);
    }

    public abstract int getLayoutRes();

    protected abstract void setDialogParams(Dialog dialog);

    /** Window size in pixels (or MATCH_PARENT / WRAP_CONTENT) and gravity. */
    protected void setDialogParams(Dialog dialog, int width, int height, int gravity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
    }

    /** Window size in units of the 750-wide design (scaled to the screen width) and gravity. */
    protected void setDialogAbsParams(Dialog dialog, int width, int height, int gravity) {
        setDialogParams(dialog, width > 0 ? AutoUtils.getPercentWidthSize(width) : width,
                height > 0 ? AutoUtils.getPercentWidthSize(height) : height, gravity);
    }

    public WrapperDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public WrapperDialog setHelperCallback(HelperCallback callback) {
        callback.help(dialog, helper);
        return this;
    }

    public WrapperDialog addHelperAbsCallback(HelperAbsCallback callback) {
        callback.help(this, dialog, helper);
        return this;
    }

    public interface HelperCallback {
        void help(Dialog dialog, ViewHelper helper);
    }

    public interface HelperAbsCallback {
        void help(WrapperDialog wrapper, Dialog dialog, ViewHelper helper);
    }
}
