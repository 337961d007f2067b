/*
 * Shows a centred dialog with the dialog_version layout that a touch outside cannot close; help
 * adds no behaviour to its views.
 */
package com.almero.manage.module.basic;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * Description:检查版本更新
 */

public class VersionDialog extends WrapperDialog implements OnViewHelper {

    public VersionDialog(@NonNull Context context) {
        super(context);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        // Width is 600 units scaled to the screen width; -2 is the window value for wrap content,
        // so the height follows the layout.
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(600), -2, Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_version;
    }

    @Override
    public void help(ViewHelper helper) {

    }
}
