/*
 * Opens a centred dialog built from the dialog_channel layout. In it, lay_click is hidden and a
 * back icon closes the dialog.
 */
package com.almero.manage.module.home.ui.visit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

import me.winds.widget.autolayout.utils.AutoUtils;

public class VisitTypeDialog extends WrapperDialog implements OnViewHelper {

    public VisitTypeDialog(Context context) {
        super(context);
    }

    /**
     * Width and height are both scaled with getPercentWidthSize, from 700 and 430, so the height
     * also follows the screen width.
     */
    @Override
    protected void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AutoUtils.getPercentWidthSize(700);
        params.height = AutoUtils.getPercentWidthSize(430);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }

    /**
     * The back icon is the only control wired here, and tapping it just dismisses the dialog.
     */
    @Override
    public void help(ViewHelper helper) {
        helper.setVisible(R.id.iv_back, true);
        helper.setViewGone(R.id.lay_click);
        helper.setOnClickListener(R.id.iv_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_channel;
    }
}
