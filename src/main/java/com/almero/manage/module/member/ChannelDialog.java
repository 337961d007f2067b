/*
 * A dialog built from the channel layout, sized through AutoUtils and centered on the screen. The
 * only action it wires up is the back button, which dismisses it.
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

/**
 * 客户来源选择弹窗
 */

public class ChannelDialog extends WrapperDialog implements OnViewHelper {
    public ChannelDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width= AutoUtils.getPercentWidthSize(700);
        lp.height=AutoUtils.getPercentHeightSize(800);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_channel;
    }

    @Override
    public void help(ViewHelper helper) {
        // Back only closes the dialog; no value is passed back to the caller here.
        helper.setOnClickListener(R.id.tv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
