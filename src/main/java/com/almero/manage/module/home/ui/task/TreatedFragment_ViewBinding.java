/*
 * Connects the views of a TreatedFragment layout to that fragment's fields and routes clicks on
 * four of them to its onViewClicked method. The constructor looks up each view in source, stores
 * it on target and keeps the clickable views in private fields. unbind later reverses all of this
 * in one pass. The constructor must run before the fragment reads those fields, and unbind may run
 * only once.
 */
package com.almero.manage.module.home.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class TreatedFragment_ViewBinding<T extends TreatedFragment> implements Unbinder {
    /**
     * Held until unbind sets it to null; that null is how unbind detects a second call.
     */
    protected T target;

    /**
     * The four clickable views are kept only so unbind can detach their listeners.
     */
    private View view2131755784;
    private View view2131755785;
    private View view2131755786;
    private View view2131755485;

    @UiThread
    public TreatedFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException quoting the description when the
        // id is missing or the view has another type, so a layout without these ids cannot be
        // bound.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        View view;
        // tv_service is both stored on the target and clickable, so its description names the
        // field and the method for any error message.
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
        target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
        view2131755784 = view;
        // DebouncingOnClickListener drops a click that arrives before it re-enables itself, so a
        // quick double tap reaches onViewClicked once; all four views share that handler, which
        // tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_visit, "field 'tvVisit' and method 'onViewClicked'");
        target.tvVisit = Utils.castView(view, R.id.tv_visit, "field 'tvVisit'", TextView.class);
        view2131755785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clock, "field 'tvClock' and method 'onViewClicked'");
        target.tvClock = Utils.castView(view, R.id.tv_clock, "field 'tvClock'", TextView.class);
        view2131755786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        // lay_date only gets a click handler and is not stored on the target.
        view = Utils.findRequiredView(source, R.id.lay_date, "method 'onViewClicked'");
        view2131755485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
        target.tvService = null;
        target.tvVisit = null;
        target.tvClock = null;
        target.tvDate = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the fragment reachable after unbind.
        view2131755784.setOnClickListener(null);
        view2131755784 = null;
        view2131755785.setOnClickListener(null);
        view2131755785 = null;
        view2131755786.setOnClickListener(null);
        view2131755786 = null;
        view2131755485.setOnClickListener(null);
        view2131755485 = null;

        this.target = null;
    }
}
