/*
 * Wires PayActivity's views after inflation. The money input, list, tvEmploy text and cashier row
 * are found by id and written to the activity's fields. The cashier row and receivables label send
 * clicks to onViewClick through debouncing listeners. unbind removes both listeners and nulls the
 * fields and its own target, so a second call throws.
 */
package com.almero.manage.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  private View view2131755516;

  private View view2131755314;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmploy = Utils.findRequiredViewAsType(source, R.id.tv_employ, "field 'tvEmploy'", TextView.class);
    // The cashier row is both a bound field and a click source, so it is found once as a plain
    // View, cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_cashier, "field 'layoutCashier' and method 'onViewClick'");
    target.layoutCashier = Utils.castView(view, R.id.ll_cashier, "field 'layoutCashier'", LinearLayout.class);
    view2131755516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The receivables label has no field; its reference is kept only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_receivables, "method 'onViewClick'");
    view2131755314 = view;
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

    target.etMoney = null;
    target.mRecyclerView = null;
    target.tvEmploy = null;
    target.layoutCashier = null;

    view2131755516.setOnClickListener(null);
    view2131755516 = null;
    view2131755314.setOnClickListener(null);
    view2131755314 = null;

    this.target = null;
  }
}
