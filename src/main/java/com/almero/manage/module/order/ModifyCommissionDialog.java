/*
 * Sizes its window exactly as ExtractDialog does and inflates the same dialog_extract layout, but
 * attaches no click handlers.
 */
package com.almero.manage.module.order;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

import me.winds.widget.autolayout.utils.AutoUtils;

public class ModifyCommissionDialog extends WrapperDialog implements OnViewHelper {
    public ModifyCommissionDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams config = window.getAttributes();
        config.width = AutoUtils.getPercentWidthSize(655);
        config.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(config);
    }

    @Override
    public int getLayoutRes() {
        // It shares this layout with ExtractDialog, so editing dialog_extract changes both
        // dialogs.
        return R.layout.dialog_extract;
    }

    @Override
    public void help(ViewHelper helper) {

    }
}
