/*
 * Butter Knife binding for the confirm-order screen. It fills the list and two price text views,
 * and sends clicks on the pay and edit-price buttons to the same onViewClicked method. unbind
 * clears the fields, detaches both listeners and drops the target.
 */
package com.almero.manage.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept in fields only so unbind can remove their listeners.
     */
    private View view2131755290;
    private View view2131755317;

    @UiThread
    public ConfirmOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvCountPrice = Utils.findRequiredViewAsType(source, R.id.tv_count_price, "field 'tvCountPrice'", TextView.class);
        target.tvOriginalactualPrice = Utils.findRequiredViewAsType(source, R.id.tv_originalactual_price, "field 'tvOriginalactualPrice'", TextView.class);
        view2131755290 = Utils.findRequiredView(source, R.id.tv_pay_for, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on pay reaches
        // onViewClicked only once.
        view2131755290.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both buttons call the same method, so the target must tell them apart by the
                // clicked view's id.
                target.onViewClicked(clicked);
            }
        });
        view2131755317 = Utils.findRequiredView(source, R.id.tv_edit_price, "method 'onViewClicked'");
        view2131755317.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.tvCountPrice = null;
        target.tvOriginalactualPrice = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // target through the anonymous listeners.
        view2131755290.setOnClickListener(null);
        view2131755290 = null;
        view2131755317.setOnClickListener(null);
        view2131755317 = null;

        this.target = null;
    }
}
