/*
 * Centered dialog built from dialog_edit_label. setDialogParams sizes and places its window, and
 * help wires the back view to close it. No other control in the layout gets a listener here.
 */
package com.almero.manage.module.member;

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

public class EditLabelDialog extends WrapperDialog implements OnViewHelper {
    public EditLabelDialog(Context context) {
        super(context);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edit_label;
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lParam = window.getAttributes();
        // The width is AutoUtils' scaled size for 700 and the height follows the content; these
        // values take effect only once they are written back with setAttributes.
        lParam.width = AutoUtils.getPercentWidthSize(700);
        lParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lParam);
    }



    @Override
    public void help(ViewHelper helper) {
        helper.setOnClickListener(R.id.tv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
