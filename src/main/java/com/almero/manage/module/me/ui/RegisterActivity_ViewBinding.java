/*
 * Binds the registration screen's views to a RegisterActivity and sends clicks on the industry
 * label, the code label and the register button to its onViewClicked. The constructor finds each
 * view by id in the source view and casts it where the target field needs a typed view. It also
 * keeps the three clickable views so that unbind can later remove their listeners. unbind clears
 * the target's view fields and those listeners; a second call throws IllegalStateException because
 * target is already null by then.
 */
package com.almero.manage.module.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener. All three click-view fields are set
   * in the constructor and must be non-null when unbind runs.
   */
  private View industryClickView;

  private View codeClickView;

  private View registerClickView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry' and method 'onViewClicked'");
    target.tvIndustry = Utils.castView(view, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    industryClickView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before passing the click on to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    codeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The register button has no field on the target, so it is only looked up, never cast, and
    // only its listener is wired.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etName = null;
    target.tvIndustry = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.etPassword = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the target activity.
    industryClickView.setOnClickListener(null);
    industryClickView = null;
    codeClickView.setOnClickListener(null);
    codeClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;

    this.target = null;
  }
}
