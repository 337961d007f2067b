/*
 * Butter Knife binding that looks up the activity's recycler view and refresh layout in the
 * inflated view and clears those fields again on unbind.
 */
package com.almero.manage.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class CashCouponActivity_ViewBinding<T extends CashCouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CashCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or has another type, so
    // both views must exist in common_refresh.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    this.target = null;
  }
}
