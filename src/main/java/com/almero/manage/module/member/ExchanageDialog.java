package com.almero.manage.module.member;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * Confirms a points exchange: shows the points needed and the points the member has. The caller
 * fills both and wires tv_exchange; cancel only closes.
 */
public class ExchanageDialog extends WrapperDialog implements OnViewHelper {

    public ExchanageDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(600), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public void help(ViewHelper helper) {
        helper.setOnClickListener(R.id.tv_cancel, view -> dismiss());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_exchange;
    }
}
