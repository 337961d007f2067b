/*
 * Assigns the activity's day indicator and slot grid from its content view on construction. unbind
 * clears both fields and then the target, and may run only once.
 */
package com.almero.manage.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;
import com.almero.manage.widget.CompatMagicIndicator;

/**
 * Binds the day indicator and the time-slot grid. Both lookups are required, so a layout without
 * these ids throws during binding.
 */
public class TimeRangeActivity_ViewBinding<T extends TimeRangeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TimeRangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The view is cast to the app's CompatMagicIndicator, so the layout must put that type, or a
    // subclass of it, under mIndicator for binding to succeed.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", CompatMagicIndicator.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicator = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
