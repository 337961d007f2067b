/*
 * Binds the card detail screen. Five display views are looked up by id, type-checked and stored in
 * the activity, and the recharge view gets a listener that calls the no-argument onViewClicked.
 * unbind clears those fields, removes the listener and drops the activity reference, and it throws
 * if the binding was already cleared.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class DiscountCardDetailActivity_ViewBinding<T extends DiscountCardDetailActivity> implements Unbinder {
    protected T target;
    private View tvRechargeView;

    @UiThread
    public DiscountCardDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
        target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
        target.tvLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limit_time, "field 'tvLimitTime'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.layoutDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'layoutDiscount'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
        tvRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCardName = null;
        target.tvOpenTime = null;
        target.tvLimitTime = null;
        target.tvBalance = null;
        target.layoutDiscount = null;

        // The listener captures target, so removing it stops the view from holding on to the
        // activity after unbind.
        tvRechargeView.setOnClickListener(null);
        tvRechargeView = null;

        this.target = null;
    }
}
