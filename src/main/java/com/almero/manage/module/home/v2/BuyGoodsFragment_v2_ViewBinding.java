/*
 * Binds BuyGoodsFragment_v2's view fields from the layout and routes clicks on the clear icon and
 * the code area to onViewClicked. The constructor looks up each required view and fails with the
 * quoted field or method description if one is missing. It keeps the two clicked views so unbind
 * can detach their listeners. unbind nulls every bound field and listener, and it may run only
 * once.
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

public class BuyGoodsFragment_v2_ViewBinding<T extends BuyGoodsFragment_v2> implements Unbinder {
  protected T target;

  private View view2131755763;

  private View view2131755764;

  @UiThread
  public BuyGoodsFragment_v2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131755763 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.classifyRecyclerView, "field 'classifyRecyclerView'", RecyclerView.class);
    target.goodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.goodsRecyclerView, "field 'goodsRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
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
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.ivClear = null;
    target.classifyRecyclerView = null;
    target.goodsRecyclerView = null;
    target.mNestedRefreshLayout = null;

    // Removing the listeners stops the views from holding on to the target fragment.
    view2131755763.setOnClickListener(null);
    view2131755763 = null;
    view2131755764.setOnClickListener(null);
    view2131755764 = null;

    this.target = null;
  }
}
