/*
 * Binds the four views of a StoreOrderFragment layout into the fragment's fields when constructed
 * and clears them again on unbind. Each lookup is required, so a layout lacking any of these IDs
 * fails during construction with a message naming the field. unbind may be called only once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StoreOrderFragment_ViewBinding<T extends StoreOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StoreOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicator = null;
    target.etKeyword = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    // Nulling target is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
