/*
 * Fills the fragment's list, search and refresh fields from the root view in its constructor.
 * unbind sets the same three fields back to null and drops the binder's own reference, so the two
 * calls must come in that order and unbind may run only once.
 */
package com.almero.manage.module.home.ui.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Binds the fragment's visit list, search box and refresh layout. All lookups are required, so a
 * missing or mistyped id throws while binding.
 */
public class VisitHistoryFragment_ViewBinding<T extends VisitHistoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VisitHistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in field order, so the first id that is absent or holds another view type stops
    // binding with an exception, and the fields after it stay unset.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.etSearch = null;
    target.mNestedRefreshLayout = null;

    this.target = null;
  }
}
