/*
 * Binds PromotionOrderDetailsActivity's thirteen view fields to its layout, each looked up and
 * cast by id in the constructor. unbind nulls those fields and then the target. No click listeners
 * are set, so there is nothing else to release.
 */
package com.almero.manage.module.basic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class PromotionOrderDetailsActivity_ViewBinding<T extends PromotionOrderDetailsActivity> implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    protected T target;



    @UiThread
    public PromotionOrderDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;


        // findRequiredViewAsType throws IllegalStateException, quoting the field description, if
        // the id is missing from the layout or the view has the wrong type.
        target.tvPOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_p_order_number, "field 'tvPOrderNumber'", TextView.class);
        target.tvPOrderEarnings = Utils.findRequiredViewAsType(source, R.id.tv_p_order_earnings, "field 'tvPOrderEarnings'", TextView.class);
        target.tvPOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_p_order_status, "field 'tvPOrderStatus'", TextView.class);
        // Only the RecyclerViews themselves are bound here; initView attaches their layout
        // managers and adapters afterwards.
        target.mRecyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_goods, "field 'mRecyclerViewGoods'", RecyclerView.class);
        target.mRecyclerViewPreoject = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_preoject, "field 'mRecyclerViewPreoject'", RecyclerView.class);
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", TextView.class);
        target.tvCombined = Utils.findRequiredViewAsType(source, R.id.tv_combined, "field 'tvCombined'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvPreferential = Utils.findRequiredViewAsType(source, R.id.tv_preferential, "field 'tvPreferential'", TextView.class);
        target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tvRealPay'", TextView.class);
        target.tvPlaceOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'", TextView.class);
        target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
        target.llProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'llProject'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling every field means the activity no longer holds views from the layout after
        // unbind.
        target.tvPOrderNumber = null;
        target.tvPOrderEarnings = null;
        target.tvPOrderStatus = null;
        target.mRecyclerViewGoods = null;
        target.mRecyclerViewPreoject = null;
        target.etMessage = null;
        target.tvCombined = null;
        target.tvFreight = null;
        target.tvPreferential = null;
        target.tvRealPay = null;
        target.tvPlaceOrderTime = null;
        target.llGoods = null;
        target.llProject = null;

        // The target is cleared last so that the guard above rejects any later call.
        this.target = null;
    }
}
