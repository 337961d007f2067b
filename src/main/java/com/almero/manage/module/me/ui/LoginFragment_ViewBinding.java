/*
 * Binds LoginFragment's status_view, etAccount and etPass to views found in source. It routes
 * clicks on tv_login, tv_register and iv_logo to the fragment's onViewClicked through ButterKnife
 * debouncing listeners. The clicked views are kept in fields so unbind can detach their listeners.
 * unbind clears the fragment's fields and this binding, and a second call throws.
 */
package com.almero.manage.module.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind: this field holds the tv_login view, and the next two hold tv_register
   * and iv_logo.
   */
  private View view2131755258;

  private View view2131755775;

  private View view2131755772;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is missing from source, so the layout must contain
    // every bound view.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    view2131755775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "method 'onViewClicked'");
    view2131755772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.etAccount = null;
    target.etPass = null;

    // Removing the listeners drops the anonymous listeners' references back to target.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755775.setOnClickListener(null);
    view2131755775 = null;
    view2131755772.setOnClickListener(null);
    view2131755772 = null;

    this.target = null;
  }
}
