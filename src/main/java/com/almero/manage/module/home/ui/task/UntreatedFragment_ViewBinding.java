/*
 * Connects the views of an UntreatedFragment layout to that fragment's fields and routes clicks on
 * four of them to its onViewClicked method. The constructor finds each view in source, assigns it
 * to target and keeps the clickable ones in private fields; ivCalendar and tvDate are bound
 * without click handlers. unbind clears every field it set and detaches all four listeners. The
 * constructor must finish before the fragment touches its views, and unbind may be called only
 * once.
 */
package com.almero.manage.module.home.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class UntreatedFragment_ViewBinding<T extends UntreatedFragment> implements Unbinder {
    /**
     * Set back to null by unbind, which uses that null to reject a second call.
     */
    protected T target;

    /**
     * These four fields exist only so unbind can detach the click listeners later.
     */
    private View view2131755784;
    private View view2131755785;
    private View view2131755786;
    private View view2131755485;

    @UiThread
    public UntreatedFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes findRequiredViewAsType throw an
        // IllegalStateException quoting the description, so binding fails at once rather than
        // leaving a field null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        View view;
        // tv_service is stored and clickable, so its description names both the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
        target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
        view2131755784 = view;
        // DebouncingOnClickListener ignores a click that comes before it re-enables itself, so a
        // double tap calls onViewClicked once; all four views share this handler, which switches
        // on the view id.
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
        // The fragment changes this icon's image in processData, so it must exist in the layout
        // even though it has no click handler.
        target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
        // lay_date only gets a click handler and is not assigned to any field.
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
        // A repeated unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
        target.tvService = null;
        target.tvVisit = null;
        target.tvClock = null;
        target.tvDate = null;
        // Nulling the fields drops the fragment's references to views that belong to the released
        // layout.
        target.ivCalendar = null;

        // Each listener captures target, so detaching them stops the views from keeping the
        // fragment reachable.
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
