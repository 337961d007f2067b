/*
 * Binds BuyGoodsFragment's annotated fields to views looked up by ID in the given root, and routes
 * taps on the clear and scan icons, debounced, to onViewClicked. unbind reverses this and may run
 * only once.
 */
package com.almero.manage.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

/**
 * References to the clickable views are kept so that unbind can detach their listeners.
 */
public class BuyGoodsFragment_ViewBinding<T extends BuyGoodsFragment> implements Unbinder {
  protected T target;

  private View ivClearView;

  private View ivSweepCodeView;

  @UiThread
  public BuyGoodsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is missing or has another type, so the layout must
    // contain every bound view.
    target.ryClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'ryClassify'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    // The clear icon is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // DebouncingOnClickListener drops repeated taps in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
    // The scan icon only needs a click handler, so no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.iv_sweep_code, "method 'onViewClicked'");
    ivSweepCodeView = view;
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
    // A second call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ryClassify = null;
    target.rvGoods = null;
    target.etSearch = null;
    target.ivClear = null;
    target.layoutContainer = null;

    // The listeners are removed so the views stop holding references back to the fragment.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivSweepCodeView.setOnClickListener(null);
    ivSweepCodeView = null;

    this.target = null;
  }
}
