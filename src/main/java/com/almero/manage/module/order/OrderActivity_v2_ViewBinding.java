/*
 * Binds OrderActivity_v2 to its layout through ButterKnife. The constructor looks up each required
 * view, fails if one is missing or of the wrong type, and stores it in the activity's fields. It
 * also attaches debouncing click listeners that forward date-tab taps to onViewClicked and back,
 * search and add taps to onViewClick. unbind reverses all of this and can run only once.
 */
package com.almero.manage.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderActivity_v2_ViewBinding<T extends OrderActivity_v2> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * These fields keep the clickable views so that unbind can remove their listeners even where the
   * activity stores no field for that view.
   */
  private View view2131755259;

  private View view2131755507;

  private View view2131755508;

  private View view2131755509;

  private View view2131755511;

  private View view2131755262;

  private View view2131755510;

  private View view2131755379;

  @UiThread
  public OrderActivity_v2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SolveViewPager.class);
    // Each date tab is fetched once and used twice: it is cast into the activity's field and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onViewClicked'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    view2131755507 = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tomorrow, "field 'tvTomorrow' and method 'onViewClicked'");
    target.tvTomorrow = Utils.castView(view, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
    view2131755508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_tomorrow, "field 'tvNextTomorrow' and method 'onViewClicked'");
    target.tvNextTomorrow = Utils.castView(view, R.id.tv_next_tomorrow, "field 'tvNextTomorrow'", TextView.class);
    view2131755509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sunday, "field 'tvSunday' and method 'onViewClicked'");
    target.tvSunday = Utils.castView(view, R.id.tv_sunday, "field 'tvSunday'", TextView.class);
    view2131755510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom, "field 'tvCustom' and method 'onViewClicked'");
    target.tvCustom = Utils.castView(view, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    view2131755511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three header buttons are only wired for clicks; the activity keeps no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view2131755259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClick'");
    view2131755262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClick'");
    view2131755379 = view;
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
    // A second call throws instead of doing nothing, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
    target.tvToday = null;
    target.tvTomorrow = null;
    target.tvNextTomorrow = null;
    target.tvSunday = null;
    target.tvCustom = null;

    // Removing the listeners stops the views from holding anonymous classes that refer to the
    // activity.
    view2131755507.setOnClickListener(null);
    view2131755507 = null;
    view2131755508.setOnClickListener(null);
    view2131755508 = null;
    view2131755509.setOnClickListener(null);
    view2131755509 = null;
    view2131755510.setOnClickListener(null);
    view2131755510 = null;
    view2131755511.setOnClickListener(null);
    view2131755511 = null;
    view2131755259.setOnClickListener(null);
    view2131755259 = null;
    view2131755262.setOnClickListener(null);
    view2131755262 = null;
    view2131755379.setOnClickListener(null);
    view2131755379 = null;
  }
}
