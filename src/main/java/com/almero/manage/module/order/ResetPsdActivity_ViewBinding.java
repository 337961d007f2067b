/*
 * Wires ResetPsdActivity's views. The phone, code and password inputs are found by id into the
 * activity's fields. The timer label and submit label forward clicks to onViewClicked through
 * debouncing listeners. unbind removes both listeners and nulls every field and the target, so a
 * second call throws IllegalStateException.
 */
package com.almero.manage.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class ResetPsdActivity_ViewBinding<T extends ResetPsdActivity> implements Unbinder {
  protected T target;

  private View view2131755578;

  private View view2131755581;

  @UiThread
  public ResetPsdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    // The timer label is both a field and a click source, so one lookup serves the cast field and
    // the stored listener reference.
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    view2131755578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The submit label has no field and is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_input, "method 'onViewClicked'");
    view2131755581 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etVerificationCode = null;
    target.time = null;
    target.etPwd = null;

    view2131755578.setOnClickListener(null);
    view2131755578 = null;
    view2131755581.setOnClickListener(null);
    view2131755581 = null;

    this.target = null;
  }
}
