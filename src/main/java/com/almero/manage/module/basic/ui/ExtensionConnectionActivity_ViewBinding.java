/*
 * Looks up the activity's page indicator and pager in a root view, stores them in the activity's
 * fields, and clears those fields on unbind, which may run only once.
 */
package com.almero.manage.module.basic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExtensionConnectionActivity_ViewBinding<T extends ExtensionConnectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExtensionConnectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has another class, so layout and field types must agree.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SolveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicator = null;
    target.mViewPager = null;

    // Dropping target makes any later unbind fail the null check and throw.
    this.target = null;
  }
}
