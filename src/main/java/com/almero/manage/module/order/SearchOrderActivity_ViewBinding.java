/*
 * Connects SearchOrderActivity's annotated fields to views found in the given source view and
 * sends clicks on the cancel text to onViewClicked. The constructor must run before the activity
 * uses those fields. unbind nulls the fields, detaches the click listener and may run only once,
 * since a second call finds target null and throws IllegalStateException.
 */
package com.almero.manage.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class SearchOrderActivity_ViewBinding<T extends SearchOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it sets on the cancel view.
     */
    private View view2131755502;

    @UiThread
    public SearchOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from source, so the layout must contain
        // every bound view.
        target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        view2131755502 = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores clicks that follow too closely after one already
        // handled, so a quick double tap calls onViewClicked once.
        view2131755502.setOnClickListener(new DebouncingOnClickListener() {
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

        target.statusView = null;
        target.etContent = null;
        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;

        view2131755502.setOnClickListener(null);
        view2131755502 = null;

        // Clearing target lets the null check above detect a repeated unbind.
        this.target = null;
    }
}
