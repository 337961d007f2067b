/*
 * Connects IncomeExtractionActivity to its layout by filling each bound field from the root view
 * and giving the two buttons click listeners that forward to onViewClicked. The button views are
 * also kept in private fields so unbind can remove their listeners after it nulls the activity's
 * fields. unbind may run only once, since it clears target and throws on a second call.
 */
package com.almero.manage.module.basic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class IncomeExtractionActivity_ViewBinding<T extends IncomeExtractionActivity> implements Unbinder {
  protected T target;

  /**
   * Extract-all button, kept so unbind can detach its listener.
   */
  private View view2131755648;

  /**
   * Extract button, kept for the same reason.
   */
  private View view2131755649;

  @UiThread
  public IncomeExtractionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both button lookups, which fetch the raw view first so it can be cast into the
    // field and also given a listener.
    View view;
    target.llWeIntegral = Utils.findRequiredViewAsType(source, R.id.ll_we_integral, "field 'llWeIntegral'", LinearLayout.class);
    target.mTvWeIntegral = Utils.findRequiredViewAsType(source, R.id.tv_we_integral, "field 'mTvWeIntegral'", TextView.class);
    target.llWeCcountBalance = Utils.findRequiredViewAsType(source, R.id.ll_we_ccount_balance, "field 'llWeCcountBalance'", LinearLayout.class);
    target.etInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'etInputPhoneNumber'", EditText.class);
    target.tvExtractAmount = Utils.findRequiredViewAsType(source, R.id.tv_extract_amount, "field 'tvExtractAmount'", TextView.class);
    // findRequiredView throws, naming the field and method, if the id is absent, and castView then
    // throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_extract_all, "field 'tvExtractAll' and method 'onViewClicked'");
    target.tvExtractAll = Utils.castView(view, R.id.tv_extract_all, "field 'tvExtractAll'", TextView.class);
    view2131755648 = view;
    // DebouncingOnClickListener drops clicks that come before its re-enable runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_extract, "field 'tvExtract' and method 'onViewClicked'");
    target.tvExtract = Utils.castView(view, R.id.tv_extract, "field 'tvExtract'", TextView.class);
    view2131755649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWeCountBalance = Utils.findRequiredViewAsType(source, R.id.tv_we_ccount_balance, "field 'mTvWeCountBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llWeIntegral = null;
    target.mTvWeIntegral = null;
    target.llWeCcountBalance = null;
    target.etInputPhoneNumber = null;
    target.tvExtractAmount = null;
    target.tvExtractAll = null;
    target.tvExtract = null;
    target.mTvWeCountBalance = null;

    // Listeners are detached through the kept references, because the activity's fields are
    // already null at this point.
    view2131755648.setOnClickListener(null);
    view2131755648 = null;
    view2131755649.setOnClickListener(null);
    view2131755649 = null;

    // With target cleared, a second unbind hits the null check and throws.
    this.target = null;
  }
}
