/*
 * Binds AddVisitActivity's views by id into its fields and sends clicks from six views to its
 * onViewClicked handler. unbind clears those fields and removes the listeners, and a second call
 * throws.
 */
package com.almero.manage.module.home.ui.visit;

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

public class AddVisitActivity_ViewBinding<T extends AddVisitActivity> implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null afterwards marks the binding as released.
   */
  protected T target;

  /**
   * The click-bound views are kept so that unbind can detach their listeners.
   */
  private View view2131755249;

  private View view2131755252;

  private View view2131755254;

  private View view2131755243;

  private View view2131755245;

  private View view2131755233;

  @UiThread
  public AddVisitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvServeType = Utils.findRequiredViewAsType(source, R.id.tv_serve_type, "field 'tvServeType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // One lookup serves both the field and the click handler for this row.
    view = Utils.findRequiredView(source, R.id.lay_visit_type, "field 'layVisitType' and method 'onViewClicked'");
    target.layVisitType = Utils.castView(view, R.id.lay_visit_type, "field 'layVisitType'", LinearLayout.class);
    view2131755252 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives in the same frame, so
    // a double tap posts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_visit_time, "field 'layVisitTime' and method 'onViewClicked'");
    target.layVisitTime = Utils.castView(view, R.id.lay_visit_time, "field 'layVisitTime'", LinearLayout.class);
    view2131755254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_image, "field 'tvAddImage' and method 'onViewClicked'");
    target.tvAddImage = Utils.castView(view, R.id.tv_add_image, "field 'tvAddImage'", TextView.class);
    view2131755243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order row, member row and submit button get click handlers only, with no activity field.
    view = Utils.findRequiredView(source, R.id.lay_order, "method 'onViewClicked'");
    view2131755249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_visit, "method 'onViewClicked'");
    view2131755245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    view2131755233 = view;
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
    // A second unbind fails fast instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from keeping views after unbinding.
    target.etContent = null;
    target.recyclerView = null;
    target.tvServeType = null;
    target.tvName = null;
    target.tvOrder = null;
    target.tvType = null;
    target.layVisitType = null;
    target.tvTime = null;
    target.layVisitTime = null;
    target.tvAddImage = null;

    // Detaching each listener drops the views' references back to the activity.
    view2131755252.setOnClickListener(null);
    view2131755252 = null;
    view2131755254.setOnClickListener(null);
    view2131755254 = null;
    view2131755243.setOnClickListener(null);
    view2131755243 = null;
    view2131755249.setOnClickListener(null);
    view2131755249 = null;
    view2131755245.setOnClickListener(null);
    view2131755245 = null;
    view2131755233.setOnClickListener(null);
    view2131755233 = null;

    this.target = null;
  }
}
