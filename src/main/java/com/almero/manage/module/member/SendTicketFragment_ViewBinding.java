/*
 * Binds SendTicketFragment's list and refresh views, wires the confirm button to onViewClick, and
 * undoes both on unbind.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class SendTicketFragment_ViewBinding<T extends SendTicketFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm button so that unbind can detach its click listener.
   */
  private View view2131755505;

  @UiThread
  public SendTicketFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    view2131755505 = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls onViewClick once instead of sending two give requests.
    view2131755505.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    // Clearing the listener removes the button's reference to the fragment, which the anonymous
    // listener would otherwise keep.
    view2131755505.setOnClickListener(null);
    view2131755505 = null;

    this.target = null;
  }
}
