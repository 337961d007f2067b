/*
 * Wires MultiDetailActivity's eleven views and its pay button to the inflated layout for
 * ButterKnife. The constructor looks up each required view by id, stores it in the activity's
 * field, and attaches a click listener that forwards to onViewClicked. unbind reverses this by
 * clearing the fields and removing the listener, and it may be called only once.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class MultiDetailActivity_ViewBinding<T extends MultiDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View llPayView;

  @UiThread
  public MultiDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layout_card, "field 'layoutCard'", LinearLayout.class);
    target.layoutProject = Utils.findRequiredViewAsType(source, R.id.layout_project, "field 'layoutProject'", LinearLayout.class);
    target.layoutProduct = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'layoutProduct'", LinearLayout.class);
    target.layoutCashTicket = Utils.findRequiredViewAsType(source, R.id.layout_cash_ticket, "field 'layoutCashTicket'", LinearLayout.class);
    target.layoutProjectTicket = Utils.findRequiredViewAsType(source, R.id.layout_project_ticket, "field 'layoutProjectTicket'", LinearLayout.class);
    View view;
    // The pay button has no field in the activity, so its lookup message names the method instead,
    // and a missing ll_pay is reported against onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_pay, "method 'onViewClicked'");
    llPayView = view;
    // The debouncing listener ignores further clicks until a posted reset runs, which keeps a
    // quick double tap from opening payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbind.
    target.ivImage = null;
    target.tvName = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvSale = null;
    target.tvTotalPrice = null;
    target.layoutCard = null;
    target.layoutProject = null;
    target.layoutProduct = null;
    target.layoutCashTicket = null;
    target.layoutProjectTicket = null;

    // Removing the listener also drops the listener's hold on the activity through target.
    llPayView.setOnClickListener(null);
    llPayView = null;
  }
}
