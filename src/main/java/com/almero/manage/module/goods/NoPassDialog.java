/*
 * Shows a centered dialog that asks for a reason before cancelling one recharge order, then hands
 * the order number and trimmed reason to the owning fragment's backOrder, which sends the request
 * and refreshes the list on success.
 */
package com.almero.manage.module.goods;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

import me.winds.widget.autolayout.utils.AutoUtils;

class NoPassDialog extends WrapperDialog {
    final RechargeOrderFragment fragment;
    final String orderno;

    NoPassDialog(RechargeOrderFragment fragment, Context context, String orderno) {
        super(context);
        this.fragment = fragment;
        this.orderno = orderno;
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        // Width is 550 on the AutoUtils percent scale and height wraps the layout's content.
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(550), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public void help(ViewHelper helper) {
        helper.setOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    String reason = ((EditText) helper.getView(R.id.et_reason)).getText().toString().trim();
                    // Trimming first makes a whitespace-only reason count as empty; the early
                    // return skips dismiss so the dialog stays open for another try.
                    if (TextUtils.isEmpty(reason)) {
                        fragment.showToast("请输入撤单原因");
                        return;
                    } else {
                        fragment.backOrder(orderno, reason);
                    }
                    // The dialog closes right after the request is started, not after the server
                    // answers.
                    dismiss();
                    break;
                case R.id.btn_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }, R.id.btn_confirm, R.id.btn_cancel);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_no_pass;
    }
}
