/*
 * Centered dialog whose width scales with the screen and whose height follows the dialog_extract
 * layout. The back icon and the cancel text both simply dismiss it.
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

public class ExtractDialog extends WrapperDialog implements OnViewHelper {

    /**
     * Unlike EditOrderPriceDialog, it does not call setCanceledOnTouchOutside, so touches outside
     * it behave as the wrapper leaves them.
     */
    public ExtractDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams config = window.getAttributes();
        config.width = AutoUtils.getPercentWidthSize(655);
        // WRAP_CONTENT lets the height grow or shrink with whatever dialog_extract contains.
        config.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(config);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_extract;
    }

    @Override
    public void help(ViewHelper helper) {
        helper.setOnClickListener(R.id.iv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The two handlers are identical, so either control closes the dialog without any other
        // action.
        helper.setOnClickListener(R.id.tv_cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
