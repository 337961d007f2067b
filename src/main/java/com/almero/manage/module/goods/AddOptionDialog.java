/*
 * Shows a centered dialog offering three choices (goods, project, card), each with its own check
 * icon. Tapping a row makes its icon the only visible one. Confirm reads which icon is visible,
 * launches the matching add screen through the owning fragment, then closes. The icons' visibility
 * is the only selection state the dialog keeps.
 */
package com.almero.manage.module.goods;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

class AddOptionDialog extends WrapperDialog {
    /**
     * The add screens are started from this fragment rather than from the dialog itself.
     */
    final StoreCardFragment fragment;
    // the fragment's host activity, used to build the add-screen intents
    private final Context activityContext;

    AddOptionDialog(StoreCardFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
        this.activityContext = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_add_goods;
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        setDialogAbsParams(dialog, 347*2, 289*2, Gravity.CENTER);
    }

    @Override
    public void help(ViewHelper helper) {
        // One listener serves all five ids in the array below, and an id not listed there never
        // reaches this switch.
        helper.setOnClickListener(view -> {
            switch (view.getId()) {
                case R.id.ll_goods:
                    setAllGone(helper);
                    helper.setViewVisible(R.id.iv_goods);
                    break;
                case R.id.ll_project:
                    setAllGone(helper);
                    helper.setViewVisible(R.id.iv_project);
                    break;
                case R.id.ll_card:
                    setAllGone(helper);
                    helper.setViewVisible(R.id.iv_card);
                    break;
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.btn_confirm:
                    // Checked in the order goods, project, card, so if more than one icon were
                    // visible the first one wins. With none visible, confirm does nothing and the
                    // dialog stays open.
                    if (helper.getView(R.id.iv_goods).getVisibility() == View.VISIBLE) {
                        fragment.startActivity(GoodsAddActivity.getIntent(activityContext));
                        dismiss();
                    } else if (helper.getView(R.id.iv_project).getVisibility() == View.VISIBLE) {
                        fragment.startActivity(ProjectAddActivity.getIntent(activityContext));
                        dismiss();
                    } else if (helper.getView(R.id.iv_card).getVisibility() == View.VISIBLE) {
                        fragment.startActivity(CardAddActivity.getIntent(activityContext));
                        dismiss();
                    }
                    break;
            }
        }, new int[]{R.id.ll_goods, R.id.ll_project, R.id.ll_card, R.id.iv_close, R.id.btn_confirm});
    }

    /**
     * Hides all three check icons so that the following setViewVisible leaves exactly one shown.
     */
    private void setAllGone(ViewHelper helper) {
        helper.setViewGone(R.id.iv_goods);
        helper.setViewGone(R.id.iv_project);
        helper.setViewGone(R.id.iv_card);
    }

}
