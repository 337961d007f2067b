/*
 * Connects the alert's login view to AlertActivity.click through a listener that filters rapid
 * repeat taps, and detaches it again in unbind. The view is kept so its listener can be removed;
 * unbind may run once only, and a second call throws.
 */
package com.almero.manage.module.basic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class AlertActivity_ViewBinding<T extends AlertActivity> implements Unbinder {
  protected T target;

  private View tvLoginView;

  @UiThread
  public AlertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks tv_login, so the layout and this id must stay
    // in step.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'click'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;

    this.target = null;
  }
}
