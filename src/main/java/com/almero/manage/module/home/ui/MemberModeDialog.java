/*
 * Centered dialog built from the dialog_choose_member layout whose cancel button just dismisses
 * it.
 */
package com.almero.manage.module.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

public class MemberModeDialog extends WrapperDialog {

    public MemberModeDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        // Fixed size of 654 by 520 in whatever units setDialogAbsParams uses, centered.
        setDialogAbsParams(dialog, 654, 520, Gravity.CENTER);
    }

    @Override
    public void help(ViewHelper helper) {
        // Only the cancel view gets a listener from this class.
        helper.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choose_member;
    }

}
