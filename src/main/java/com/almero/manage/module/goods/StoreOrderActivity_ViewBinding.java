/*
 * Binds StoreOrderActivity's divider, indicator and pager by id. unbind nulls those fields and
 * throws if it runs a second time.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.component.ScrollableViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StoreOrderActivity_ViewBinding<T extends StoreOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StoreOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // vLine is bound as a plain View, so only its presence is checked; the other two must also
    // match their declared types.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mScrollableViewPager, "field 'mViewPager'", ScrollableViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the bindings are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vLine = null;
    target.mIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
