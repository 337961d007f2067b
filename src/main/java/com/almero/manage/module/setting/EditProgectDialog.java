/*
 * Centered dialog that inflates dialog_edit_project and wires only its cancel button to close it;
 * touches outside the dialog do not dismiss it.
 */
package com.almero.manage.module.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

import me.winds.widget.autolayout.utils.AutoUtils;

public class EditProgectDialog extends WrapperDialog {

    public EditProgectDialog(Context context) {
        super(context);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width comes from AutoUtils.getPercentWidthSize(655), while the height wraps the content,
        // so the dialog is only as tall as its layout.
        attributes.width = AutoUtils.getPercentWidthSize(655);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        // Changes to the fetched attributes take effect only once they are written back through
        // setAttributes.
        window.setAttributes(attributes);
    }

    @Override
    public void help(ViewHelper helper) {
        // No other view in the layout gets a listener here.
        helper.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edit_project;
    }

}
