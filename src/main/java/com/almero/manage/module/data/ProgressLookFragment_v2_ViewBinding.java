/*
 * Binds ProgressLookFragment_v2's list, refresh layout and chart container fields to views in the
 * inflated layout, and clears all three on unbind.
 */
package com.almero.manage.module.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ProgressLookFragment_v2_ViewBinding<T extends ProgressLookFragment_v2> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing or the view has a different type, so the layout must
   * contain all three ids.
   */
  @UiThread
  public ProgressLookFragment_v2_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.llChart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'llChart'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.llChart = null;

    this.target = null;
  }
}
