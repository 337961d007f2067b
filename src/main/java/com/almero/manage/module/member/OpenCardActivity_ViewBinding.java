/*
 * Fills the activity's indicator, pager, pay bar and two text fields from the inflated layout, and
 * routes pay-button clicks to onViewClick. unbind sets those fields back to null and detaches the
 * click listener. That order lets bind run once and unbind run once, and a second unbind throws.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.component.ScrollableViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OpenCardActivity_ViewBinding<T extends OpenCardActivity> implements Unbinder {
  protected T target;

  /**
   * The pay button is kept in a field so unbind can take its listener off again.
   */
  private View payButtonView;

  @UiThread
  public OpenCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ScrollableViewPager.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClick'");
    payButtonView = view;
    // ButterKnife's debouncing listener drops a second click that arrives while one is still being
    // handled, so a fast double tap starts checkout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicator = null;
    target.mViewPager = null;
    target.llPay = null;
    target.tvPrice = null;
    target.tvNum = null;

    // Removing the listener frees the button from its link to the activity before the target
    // reference is dropped.
    payButtonView.setOnClickListener(null);
    payButtonView = null;

    this.target = null;
  }
}
