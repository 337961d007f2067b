/*
 * Connects RechargeHistoryActivity's annotated fields and its onViewClicked handler to views in
 * the inflated layout. The constructor looks up each view and stores it in the target. For the
 * three clickable ids it also installs a listener that forwards to onViewClicked. unbind reverses
 * this by nulling the fields and removing those listeners, and unbinding twice throws.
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

import me.winds.widget.component.ScrollableViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RechargeHistoryActivity_ViewBinding<T extends RechargeHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listeners; ivLeftView is the only reference to the back
   * button, which has no field in the activity.
   */
  private View ivRightView;

  private View viewLineView;

  private View ivLeftView;

  @UiThread
  public RechargeHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // These three are plain field bindings with no click handler.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ScrollableViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing; castView then checks that the view is an
    // ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
    // does not flip chart mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine' and method 'onViewClicked'");
    target.viewLine = view;
    viewLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_left is bound only for its click, which finishes the activity through onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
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

    target.mIndicator = null;
    target.mViewPager = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.viewLine = null;

    // Listeners are cleared so the views no longer reference the target after unbinding.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    viewLineView.setOnClickListener(null);
    viewLineView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
