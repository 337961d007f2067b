/*
 * Links three views of the card settings layout to fields of the activity when the binding is
 * constructed, and sets them back to null on unbind, so the activity must not use those fields
 * after unbinding.
 */
package com.almero.manage.module.setting;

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
 * Binds the search box, the card list and its refresh layout; every lookup is required.
 */
public class CardSettingActivity_ViewBinding<T extends CardSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and the clearing act on one reference while the field
    // itself is reset last.
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    // Clearing target marks the binding as used up, which the null check above depends on.
    this.target = null;
  }
}
