/*
 * Looks up the exchange-history screen's list and refresh layout by id, checks their types and
 * stores them in the activity. unbind nulls both and clears the activity reference, and it throws
 * on a second call because target is already null.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ExchangeHistoryActivity_ViewBinding<T extends ExchangeHistoryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ExchangeHistoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;

        this.target = null;
    }
}
