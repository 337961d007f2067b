/*
 * Connects a ProjectAddActivity's fields to the views in its layout and routes clicks on
 * fl_upload, iv_operate, ll_kind and btn_save to onViewClicked. The constructor looks up each view
 * and keeps the four clickable ones, so unbind can detach their listeners; unbind clears the
 * activity's view fields and may run only once.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class ProjectAddActivity_ViewBinding<T extends ProjectAddActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the other three view fields below serve the
   * same purpose.
   */
  private View view2131755266;

  private View view2131755267;

  private View view2131755272;

  private View view2131755217;

  @UiThread
  public ProjectAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_upload, "field 'flUpload' and method 'onViewClicked'");
    target.flUpload = Utils.castView(view, R.id.fl_upload, "field 'flUpload'", FrameLayout.class);
    view2131755266 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
    target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    view2131755272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kind, "method 'onViewClicked'");
    view2131755267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.flUpload = null;
    target.etName = null;
    target.tvKind = null;
    target.etPrice = null;
    target.ivOperate = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    view2131755266.setOnClickListener(null);
    view2131755266 = null;
    view2131755272.setOnClickListener(null);
    view2131755272 = null;
    view2131755267.setOnClickListener(null);
    view2131755267 = null;
    view2131755217.setOnClickListener(null);
    view2131755217 = null;

    this.target = null;
  }
}
