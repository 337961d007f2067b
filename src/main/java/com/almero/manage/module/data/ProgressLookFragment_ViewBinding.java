/*
 * Binds ProgressLookFragment's two annotated view fields to views in the inflated layout, and
 * clears them again on unbind.
 */
package com.almero.manage.module.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ProgressLookFragment_ViewBinding<T extends ProgressLookFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
   * view has another type.
   */
  @UiThread
  public ProgressLookFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    this.target = null;
  }
}
