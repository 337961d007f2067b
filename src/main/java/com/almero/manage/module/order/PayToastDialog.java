/*
 * Builds a centred dialog from dialog_pay_toast, whose back label dismisses it.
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
import com.almero.manage.utils.keyBoard.PwdEditText;

import me.winds.widget.autolayout.utils.AutoUtils;

public class PayToastDialog extends WrapperDialog implements OnViewHelper, PwdEditText.OnTextInputListener {

    public PayToastDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is scaled by AutoUtils from the value 655, so it follows screen size, while height
        // wraps the content.
        params.width = AutoUtils.getPercentWidthSize(655);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }

    @Override
    public void help(ViewHelper helper) {
        helper.setOnClickListener(R.id.tv_back, view -> dismiss());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pay_toast;
    }


    @Override
    public void onComplete(String c) {

    }
}
