/*
 * Connects OrderSetActivity to its layout. The constructor finds both recycler views by id and
 * stores them in the activity's fields. It also routes the add and confirm views to onViewClicked
 * through debouncing listeners. unbind detaches those listeners and nulls every reference.
 */
package com.almero.manage.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class OrderSetActivity_ViewBinding<T extends OrderSetActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listeners from these two views.
     */
    private View view2131755271;
    private View view2131755505;

    @UiThread
    public OrderSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.weekRecyclerView = Utils.findRequiredViewAsType(source, R.id.weekRecyclerView, "field 'weekRecyclerView'", RecyclerView.class);
        target.timeRecyclerView = Utils.findRequiredViewAsType(source, R.id.timeRecyclerView, "field 'timeRecyclerView'", RecyclerView.class);

        view2131755271 = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
        view2131755271.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131755505 = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        view2131755505.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this guard makes a repeated call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.weekRecyclerView = null;
        target.timeRecyclerView = null;

        view2131755271.setOnClickListener(null);
        view2131755271 = null;
        view2131755505.setOnClickListener(null);
        view2131755505 = null;

        this.target = null;
    }
}
