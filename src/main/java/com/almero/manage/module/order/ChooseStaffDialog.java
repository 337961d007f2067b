/*
 * Fixed-size centered dialog with two actions. Back only dismisses it. Add-employee opens
 * AddEmployActivity from the dialog's context and then dismisses the dialog.
 */
package com.almero.manage.module.order;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;
import com.almero.manage.module.goods.AddEmployActivity;

public class ChooseStaffDialog extends WrapperDialog {
    public ChooseStaffDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        // Width, height and gravity are passed as fixed numbers, so the size does not depend on
        // the layout's content.
        setDialogAbsParams(dialog, 694, 1000, Gravity.CENTER);
    }

    @Override
    public void help(ViewHelper helper) {
        helper.setOnClickListener(R.id.tv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        helper.setOnClickListener(R.id.tv_add_employee, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started before dismiss, so the dialog is closed whether or not
                // the new screen comes up at once.
                context.startActivity(AddEmployActivity.getIntent(context));
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choose_staff;
    }
}
