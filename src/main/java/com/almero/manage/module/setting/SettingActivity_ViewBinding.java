/*
 * Connects SettingActivity's annotated fields and its onViewClicked handler to the inflated views.
 * The constructor looks up each view by id under source, assigns ten fields on the target, and
 * gives twelve views a DebouncingOnClickListener that forwards the clicked view to onViewClicked,
 * which then switches on its id. Every view that gets a listener is also kept in its own field so
 * unbind can remove the listener later. unbind may run only once: it clears the target's fields,
 * detaches all twelve listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.almero.manage.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeat call is
   * detected.
   */
  protected T target;

  /**
   * Views that received click listeners, kept only so unbind can detach them; each is set in the
   * constructor and nulled in unbind.
   */
  private View view2131755589;

  private View view2131755591;

  private View view2131755593;

  private View view2131755447;

  private View view2131755596;

  private View view2131755587;

  private View view2131755588;

  private View view2131755597;

  private View view2131755598;

  private View view2131755602;

  private View view2131755599;

  private View view2131755600;

  /**
   * Must run on the UI thread, and every id must exist in source: a missing required view, or one
   * of the wrong type, makes the lookup fail, and the description string names the field or method
   * in that error.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMemberGrade = Utils.findRequiredViewAsType(source, R.id.tv_member_grade, "field 'tvMemberGrade'", TextView.class);
    target.tvMemberGoods = Utils.findRequiredViewAsType(source, R.id.tv_member_goods, "field 'tvMemberGoods'", TextView.class);
    target.tvMemberProject = Utils.findRequiredViewAsType(source, R.id.tv_member_project, "field 'tvMemberProject'", TextView.class);
    target.tvMemberCard = Utils.findRequiredViewAsType(source, R.id.tv_member_card, "field 'tvMemberCard'", TextView.class);
    // Views that are both fields and click targets are found once, cast to LinearLayout for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.lay_grade, "field 'layGrade' and method 'onViewClicked'");
    target.layGrade = Utils.castView(view, R.id.lay_grade, "field 'layGrade'", LinearLayout.class);
    view2131755589 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_goods, "field 'layGoods' and method 'onViewClicked'");
    target.layGoods = Utils.castView(view, R.id.lay_goods, "field 'layGoods'", LinearLayout.class);
    view2131755591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_project, "field 'layProject' and method 'onViewClicked'");
    target.layProject = Utils.castView(view, R.id.lay_project, "field 'layProject'", LinearLayout.class);
    view2131755593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_card, "field 'layCard' and method 'onViewClicked'");
    target.layCard = Utils.castView(view, R.id.lay_card, "field 'layCard'", LinearLayout.class);
    view2131755447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_arrange_work, "field 'llArrangeWork' and method 'onViewClicked'");
    target.llArrangeWork = Utils.castView(view, R.id.ll_arrange_work, "field 'llArrangeWork'", LinearLayout.class);
    view2131755596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvVersion is only a field and gets no listener.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // From here on the views are click targets only, so no field on the target is set for them.
    view = Utils.findRequiredView(source, R.id.lay_personal, "method 'onViewClicked'");
    view2131755587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_shopping, "method 'onViewClicked'");
    view2131755588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_qustion, "method 'onViewClicked'");
    view2131755597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_help, "method 'onViewClicked'");
    view2131755598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "method 'onViewClicked'");
    view2131755602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_protocol, "method 'onViewClicked'");
    view2131755599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onViewClicked'");
    view2131755600 = view;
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
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMemberGrade = null;
    target.tvMemberGoods = null;
    target.tvMemberProject = null;
    target.tvMemberCard = null;
    target.layGrade = null;
    target.layGoods = null;
    target.layProject = null;
    target.layCard = null;
    target.llArrangeWork = null;
    target.tvVersion = null;

    // Listeners are removed so the views stop holding listeners that reference the target activity
    // after unbinding.
    view2131755589.setOnClickListener(null);
    view2131755589 = null;
    view2131755591.setOnClickListener(null);
    view2131755591 = null;
    view2131755593.setOnClickListener(null);
    view2131755593 = null;
    view2131755447.setOnClickListener(null);
    view2131755447 = null;
    view2131755596.setOnClickListener(null);
    view2131755596 = null;
    view2131755587.setOnClickListener(null);
    view2131755587 = null;
    view2131755588.setOnClickListener(null);
    view2131755588 = null;
    view2131755597.setOnClickListener(null);
    view2131755597 = null;
    view2131755598.setOnClickListener(null);
    view2131755598 = null;
    view2131755602.setOnClickListener(null);
    view2131755602 = null;
    view2131755599.setOnClickListener(null);
    view2131755599 = null;
    view2131755600.setOnClickListener(null);
    view2131755600 = null;

    // Cleared last, so the guard above trips only after a full unbind.
    this.target = null;
  }
}
