/*
 * Shows a dialog with the dialog_grounding_dialog layout that sizes to its content, sits at the
 * top right of the screen and closes when the user touches outside it; help adds no behavior, so
 * the layout is shown as it is.
 */
package com.almero.manage.module.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

public class SettingGroundingDialog extends WrapperDialog {
    public SettingGroundingDialog(Context context) {
        super(context);
        // Set after super so that the base class's dialog already exists.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setAttributes(layoutParams);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_grounding_dialog;
    }

    @Override
    public void help(ViewHelper helper) {

    }
}
