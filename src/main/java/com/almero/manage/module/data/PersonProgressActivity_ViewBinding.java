/*
 * Connects PersonProgressActivity's tab strip and pager fields to views by id in the constructor,
 * and clears them in unbind, which may run only once.
 */
package com.almero.manage.module.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PersonProgressActivity_ViewBinding<T extends PersonProgressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonProgressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or bound to another class, naming the field in the message.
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

    this.target = null;
  }
}
