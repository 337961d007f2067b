/*
 * Binds the fragment's layout views to its fields and routes clicks on the clear icon and the code
 * area to onViewClicked. Both click listeners are debounced. unbind clears every field and
 * listener it set, and it may run only once.
 */
package com.almero.manage.module.home.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class BuyProjectFragment_v2_ViewBinding<T extends BuyProjectFragment_v2> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the clear icon's click listener.
   */
  private View view2131755763;

  private View view2131755764;

  @UiThread
  public BuyProjectFragment_v2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has the wrong type, so the layout must
    // contain every bound id.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131755763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.classifyRecyclerView, "field 'classifyRecyclerView'", RecyclerView.class);
    target.projectRecyclerView = Utils.findRequiredViewAsType(source, R.id.projectRecyclerView, "field 'projectRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    // The code area gets only a click handler and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onViewClicked'");
    view2131755764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.ivClear = null;
    target.classifyRecyclerView = null;
    target.projectRecyclerView = null;
    target.mNestedRefreshLayout = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    view2131755763.setOnClickListener(null);
    view2131755763 = null;
    view2131755764.setOnClickListener(null);
    view2131755764 = null;

    this.target = null;
  }
}
