/*
 * Wires MemberCardDetailActivity's annotated fields to views in the inflated layout and routes
 * taps on the renewal view to onViewClicked. The constructor looks up each view by id and casts
 * it, failing with an error that names the field if a view is missing or has the wrong type.
 * unbind reverses this: it clears every field, detaches the click listener and drops the target,
 * so it can run only once per binding.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class MemberCardDetailActivity_ViewBinding<T extends MemberCardDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View view2131755426;

  @UiThread
  public MemberCardDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'tvCardTime'", TextView.class);
    target.tvEffectiveTime = Utils.findRequiredViewAsType(source, R.id.tv_effective_time, "field 'tvEffectiveTime'", TextView.class);
    target.tvSurplusDay = Utils.findRequiredViewAsType(source, R.id.tv_surplus_day, "field 'tvSurplusDay'", TextView.class);
    target.tvCardState = Utils.findRequiredViewAsType(source, R.id.tv_card_state, "field 'tvCardState'", TextView.class);
    target.tvContinuedCardType = Utils.findRequiredViewAsType(source, R.id.tv_continued_card_type, "field 'tvContinuedCardType'", TextView.class);
    target.tvContinuedCardNum = Utils.findRequiredViewAsType(source, R.id.tv_continued_card_num, "field 'tvContinuedCardNum'", TextView.class);
    target.tvContinuedCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_continued_card_price, "field 'tvContinuedCardPrice'", TextView.class);
    target.tvContinuedCardNextPrice = Utils.findRequiredViewAsType(source, R.id.tv_continued_card_next_price, "field 'tvContinuedCardNextPrice'", TextView.class);
    target.layAddProject = Utils.findRequiredViewAsType(source, R.id.lay_add_project, "field 'layAddProject'", LinearLayout.class);
    target.layAddGive = Utils.findRequiredViewAsType(source, R.id.lay_add_give, "field 'layAddGive'", LinearLayout.class);
    target.layAddTicket = Utils.findRequiredViewAsType(source, R.id.lay_add_ticket, "field 'layAddTicket'", LinearLayout.class);
    // This view is both a field and the click source, so it is found once and then cast, and the
    // same instance gets the listener.
    View view = Utils.findRequiredView(source, R.id.tv_continued_card, "field 'tvContinuedCard' and method 'onViewClicked'");
    target.tvContinuedCard = Utils.castView(view, R.id.tv_continued_card, "field 'tvContinuedCard'", TextView.class);
    view2131755426 = view;
    // The debouncing listener ignores a tap that arrives before the main thread has finished with
    // the previous one, so quick repeated taps don't post several order requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvMcdGeneralcard = Utils.findRequiredViewAsType(source, R.id.tv_mcd_generalcard, "field 'tvMcdGeneralcard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCardName = null;
    target.tvCardType = null;
    target.tvCardTime = null;
    target.tvEffectiveTime = null;
    target.tvSurplusDay = null;
    target.tvCardState = null;
    target.tvContinuedCardType = null;
    target.tvContinuedCardNum = null;
    target.tvContinuedCardPrice = null;
    target.tvContinuedCardNextPrice = null;
    target.layAddProject = null;
    target.layAddGive = null;
    target.layAddTicket = null;
    target.tvContinuedCard = null;
    target.tvMcdGeneralcard = null;

    // Removing the listener drops its reference to the activity, along with the cleared field
    // references.
    view2131755426.setOnClickListener(null);
    view2131755426 = null;

    this.target = null;
  }
}
