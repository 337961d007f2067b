/*
 * Centered edit-price dialog that taps outside it do not close. Only the cancel button is wired,
 * and it dismisses the dialog.
 */
package com.almero.manage.module.order;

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

public class EditOrderPriceDialog extends WrapperDialog implements OnViewHelper {

    public EditOrderPriceDialog(Context context) {
        super(context);
        // The dialog field is ready after super(context) returns. Turning off outside-touch cancel
        // does not change how the back key behaves.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams config = window.getAttributes();
        config.width = AutoUtils.getPercentWidthSize(655);
        // The height also goes through getPercentWidthSize, so both sides scale with screen width.
        // This keeps the 655 by 391 proportion on any screen height.
        config.height = AutoUtils.getPercentWidthSize(391);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(config);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edit_order_price;
    }

    @Override
    public void help(ViewHelper helper) {
        helper.setOnClickListener(R.id.tv_cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
