/*
 * Connects GoodsSettingDetailActivity's annotated fields to views in the layout, and sends clicks
 * on the name, type, price, shop and check views to onViewClicked. Each clickable view is kept in
 * its own field so that unbind can remove its listener later. The constructor must run before the
 * activity touches any bound field, and unbind may run only once.
 */
package com.almero.manage.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class GoodsSettingDetailActivity_ViewBinding<T extends GoodsSettingDetailActivity> implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View viewChecked;

  private View viewName;

  private View viewType;

  private View viewPrice;

  private View viewShop;

  @UiThread
  public GoodsSettingDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // iv_checked is bound twice: as the ivChecked field and as a click source for onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_checked, "field 'ivChecked' and method 'onViewClicked'");
    target.ivChecked = Utils.castView(view, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
    viewChecked = view;
    // Clicks go through DebouncingOnClickListener, which guards against a burst of fast repeat
    // taps; all five views send their clicks to the same onViewClicked, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_name, "method 'onViewClicked'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_type, "method 'onViewClicked'");
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_price, "method 'onViewClicked'");
    viewPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_shop, "method 'onViewClicked'");
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvType = null;
    target.tvPrice = null;
    target.tvShop = null;
    target.tvName = null;
    target.ivChecked = null;

    // Removes each listener so the detached views no longer point back at the activity.
    viewChecked.setOnClickListener(null);
    viewChecked = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewPrice.setOnClickListener(null);
    viewPrice = null;
    viewShop.setOnClickListener(null);
    viewShop = null;

    this.target = null;
  }
}
