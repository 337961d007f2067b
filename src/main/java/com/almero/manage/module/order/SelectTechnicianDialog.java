/*
 * Builds a dialog centered on screen whose width comes from AutoUtils.getPercentWidthSize(655) and
 * whose height wraps its content. Its content is the layout returned by getLayoutRes, and help
 * sets the text of the confirm view in that layout.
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

public class SelectTechnicianDialog extends WrapperDialog implements OnViewHelper {
    public SelectTechnicianDialog(Context context) {
        super(context);
    }

    /**
     * Changes the window's width and height on its attributes, then writes them back with
     * setAttributes so the new size is applied.
     */
    @Override
    protected void setDialogParams(Dialog dialog) {
        final Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = AutoUtils.getPercentWidthSize(655);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void help(ViewHelper helper) {
        helper.setText(R.id.tv_confirm, "确定");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_hnician;
    }
}
