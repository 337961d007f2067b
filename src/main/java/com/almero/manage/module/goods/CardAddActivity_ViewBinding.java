/*
 * ButterKnife binder for CardAddActivity: the constructor looks up each annotated view in the
 * inflated layout, stores it in the activity's field, and attaches a debounced click listener that
 * forwards the five clickable views to onViewClicked. unbind reverses this by clearing the
 * activity's fields and detaching the listeners, and it may run only once per binder.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

/**
 * The view type is generic so the binder works for CardAddActivity and its subclasses.
 */
public class CardAddActivity_ViewBinding<T extends CardAddActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener later.
   */
  private View view2131755266;

  private View view2131755267;

  private View view2131755271;

  private View view2131755272;

  private View view2131755217;

  /**
   * findRequiredView throws when an id is missing from the layout, so every bound id must exist in
   * activity_card_add.
   */
  @UiThread
  public CardAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_upload, "field 'flUpload' and method 'onViewClicked'");
    target.flUpload = Utils.castView(view, R.id.fl_upload, "field 'flUpload'", FrameLayout.class);
    view2131755266 = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive too close together, so a
    // double tap on Save or upload fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_kind, "field 'llKind' and method 'onViewClicked'");
    target.llKind = Utils.castView(view, R.id.ll_kind, "field 'llKind'", LinearLayout.class);
    view2131755267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etLimit = Utils.findRequiredViewAsType(source, R.id.et_limit, "field 'etLimit'", EditText.class);
    target.layoutProduct = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'layoutProduct'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view2131755271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
    target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    view2131755272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131755217 = view;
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
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;
    target.flUpload = null;
    target.etName = null;
    target.tvKind = null;
    target.llKind = null;
    target.etPrice = null;
    target.etLimit = null;
    target.layoutProduct = null;
    target.llAdd = null;
    target.ivOperate = null;
    target.btnSave = null;

    // Listeners are removed so the views no longer hold references back into the activity once
    // unbound.
    view2131755266.setOnClickListener(null);
    view2131755266 = null;
    view2131755267.setOnClickListener(null);
    view2131755267 = null;
    view2131755271.setOnClickListener(null);
    view2131755271 = null;
    view2131755272.setOnClickListener(null);
    view2131755272 = null;
    view2131755217.setOnClickListener(null);
    view2131755217 = null;

    this.target = null;
  }
}
