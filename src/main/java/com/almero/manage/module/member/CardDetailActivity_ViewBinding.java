/*
 * Connects the card detail screen's views to its activity. The constructor looks up every required
 * view in the root view and assigns it to the matching field. A click on the pay button goes to
 * the no-argument onViewClicked. unbind nulls every field, removes the pay listener and clears
 * target, so a second call throws.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class CardDetailActivity_ViewBinding<T extends CardDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind; that null is what the double-unbind check reads.
     */
    protected T target;

    /**
     * The pay button has no field on the activity, so it is kept here only so unbind can remove
     * its listener.
     */
    private View view2131755290;

    @UiThread
    public CardDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws during binding, and the quoted field
        // name goes into the message.
        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
        target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvContextName = Utils.findRequiredViewAsType(source, R.id.tv_context_name, "field 'tvContextName'", TextView.class);
        target.layAddMeal = Utils.findRequiredViewAsType(source, R.id.lay_add_meal, "field 'layAddMeal'", LinearLayout.class);
        target.ivLab = Utils.findRequiredViewAsType(source, R.id.iv_lab, "field 'ivLab'", ImageView.class);
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.layGiveProject = Utils.findRequiredViewAsType(source, R.id.lay_give_project, "field 'layGiveProject'", LinearLayout.class);
        target.tvGeneralCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_generalcard_number, "field 'tvGeneralCardNumber'", TextView.class);
        target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
        // Looked up only for its click, since the activity declares no field for the pay button.
        view = Utils.findRequiredView(source, R.id.tv_pay_for, "method 'onViewClicked'");
        view2131755290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on because the activity's handler takes no
                // arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws when unbind runs a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivGoods = null;
        target.tvTitle = null;
        target.tvCardType = null;
        target.tvNewPrice = null;
        target.tvPrice = null;
        target.tvSale = null;
        target.tvNum = null;
        target.tvContextName = null;
        target.layAddMeal = null;
        target.ivLab = null;
        target.tvProjectName = null;
        target.layGiveProject = null;
        target.tvGeneralCardNumber = null;
        target.llSend = null;
        // Removing the listener drops the listener's hold on the activity before the view
        // reference itself is cleared.
        view2131755290.setOnClickListener(null);
        view2131755290 = null;

        this.target = null;
    }
}
