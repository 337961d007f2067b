package com.almero.manage.utils.keyBoard;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

/**
 * Bottom sheet asking for the member's pay password: password boxes, a "forgot password" link
 * and a number pad. Callers wire the pad and the link, and act in onComplete.
 */
public class PayForDialog extends WrapperDialog implements OnViewHelper, PwdEditText.OnTextInputListener {

    public PayForDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    public void help(ViewHelper helper) {
        helper.setOnClickListener(R.id.tv_close, view -> dismiss());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pay_for;
    }

    /**
     * Completed input is accepted but not acted on here.
     */
    @Override
    public void onComplete(String content) {

    }
}
