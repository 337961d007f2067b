/*
 * Wires the v2 activity's annotated views and its header click handler. Five views are assigned to
 * fields. iv_right is both a field and a click source, while iv_left is only a click source, and
 * both clicks reach onViewClick through debouncing listeners. The two clickable views are kept in
 * their own fields so unbind can detach their listeners before it clears the target's fields and
 * the target; a second unbind throws.
 */
package com.almero.manage.module.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProgressLookActivity_v2_ViewBinding<T extends ProgressLookActivity_v2> implements Unbinder {
  protected T target;

  private View view2131755259;

  private View view2131755262;

  @UiThread
  public ProgressLookActivity_v2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topIndicator = Utils.findRequiredViewAsType(source, R.id.topIndicator, "field 'topIndicator'", MagicIndicator.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SolveViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131755262 = view;
    // The debouncing listener drops a rapid repeat tap before it reaches onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view2131755259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topIndicator = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.tvTitle = null;
    target.ivRight = null;

    // Removing the listeners drops the anonymous classes' references to the target activity.
    view2131755262.setOnClickListener(null);
    view2131755262 = null;
    view2131755259.setOnClickListener(null);
    view2131755259 = null;

    this.target = null;
  }
}
