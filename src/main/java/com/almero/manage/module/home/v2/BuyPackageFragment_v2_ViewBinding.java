/*
 * Looks up the fragment's required RecyclerView and refresh layout by id, failing with the quoted
 * field name if either is missing, and clears both fields on unbind. No click listeners are bound
 * here. unbind may run only once; a second call throws because target is already null.
 */
package com.almero.manage.module.home.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class BuyPackageFragment_v2_ViewBinding<T extends BuyPackageFragment_v2> implements Unbinder {
  protected T target;

  @UiThread
  public BuyPackageFragment_v2_ViewBinding(T target, View source) {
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
