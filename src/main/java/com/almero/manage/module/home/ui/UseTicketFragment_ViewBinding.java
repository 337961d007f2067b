/*
 * Copies two views from the given root into the fragment's fields when it is constructed, and
 * unbind later clears those fields so the fragment no longer refers to those views. The binder
 * keeps the fragment only between these two calls.
 */
package com.almero.manage.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

/**
 * Binds the ticket list and the animation layer. A missing or mistyped id throws at bind time.
 */
public class UseTicketFragment_ViewBinding<T extends UseTicketFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UseTicketFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.lay_anim, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.frameLayout = null;

    this.target = null;
  }
}
