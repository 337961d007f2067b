/*
 * Keeps at most one ProgressDialog in a static field. Showing one replaces any earlier dialog,
 * setProgress updates it, and cancel dismisses it and forgets it. When no dialog exists,
 * setProgress and cancel do nothing.
 */
package com.almero.manage.utils.libs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One horizontal progress dialog (0 to 100) for the APK download.
 */
public final class HProgressDialogUtils {

    private static ProgressDialog dialog;

    private HProgressDialogUtils() {
    }

    public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
        // Dismissing any earlier dialog first keeps two from stacking when show is called again.
        cancel();
        // A finishing activity cannot show a window, so no dialog is made and later setProgress
        // calls are ignored.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void setProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
