/*
 * Binds VipMemberActivity's four view fields and its open-button click to views found in the given
 * source view, and clears them again in unbind. The constructor fails at once through
 * Utils.findRequired* if any id is missing or has the wrong type. unbind may run only once.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.R;

public class VipMemberActivity_ViewBinding<T extends VipMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View btnOpen;

  @UiThread
  public VipMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", SelectableRoundedImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onViewClicked'");
    btnOpen = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeader = null;
    target.ivSex = null;
    target.tvBusiness = null;
    target.tvLimit = null;

    btnOpen.setOnClickListener(null);
    btnOpen = null;

    this.target = null;
  }
}
