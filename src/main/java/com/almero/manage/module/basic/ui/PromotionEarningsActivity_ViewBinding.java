/*
 * Connects PromotionEarningsActivity's annotated fields and its click handler to the inflated
 * layout. The constructor looks up each view by id in source and casts it into the matching field.
 * For the nine clickable views it also installs a listener that forwards to onViewClicked. Those
 * nine views are kept in fields so that unbind can detach their listeners. unbind then clears
 * every bound field and the target, which makes a second call throw. Binding has to happen after
 * the layout exists, because a lookup for an id that is not present fails immediately.
 */
package com.almero.manage.module.basic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class PromotionEarningsActivity_ViewBinding<T extends PromotionEarningsActivity> implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, and that is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Each of these holds a clickable view only so that unbind can remove its listener. Three of
     * them, the cumulative row, the extractable row and the promotion row, have no matching field
     * in the activity.
     */
    private View peAmountView;
    private View extractionYieldView;
    private View membersDetailView;
    private View orderNubmerDetailView;
    private View introduceView;
    private View immediateInvitationView;
    private View aeCumulativeView;
    private View canCarryView;
    private View immediatePromotionView;

    @UiThread
    public PromotionEarningsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // If the layout has no view with this id, findRequiredView throws an IllegalStateException
        // whose message includes the description string. A renamed or removed id therefore fails
        // at bind time rather than on the first tap.
        view = Utils.findRequiredView(source, R.id.tv_pe_amount, "field 'tvPeAmount' and method 'onViewClicked'");
        // castView checks that the view really is a TextView and throws, quoting the field
        // description, if it is not.
        target.tvPeAmount = Utils.castView(view, R.id.tv_pe_amount, "field 'tvPeAmount'", TextView.class);
        peAmountView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on this or any other
        // debounced view until a re-enable posted to the main thread runs, so a quick double tap
        // starts only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_extraction_yield, "field 'tvExtractionYield' and method 'onViewClicked'");
        target.tvExtractionYield = Utils.castView(view, R.id.tv_extraction_yield, "field 'tvExtractionYield'", TextView.class);
        extractionYieldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views use findRequiredViewAsType, which finds and casts in one step. No
        // extra reference is kept because there is no listener to remove later.
        target.tvAeCumulative = Utils.findRequiredViewAsType(source, R.id.tv_ae_cumulative, "field 'tvAeCumulative'", TextView.class);
        target.tvAeCanCarry = Utils.findRequiredViewAsType(source, R.id.tv_ae_can_carry, "field 'tvAeCanCarry'", TextView.class);
        target.tvAeHaveMention = Utils.findRequiredViewAsType(source, R.id.tv_ae_have_mention, "field 'tvAeHaveMention'", TextView.class);
        target.tvAeMembers = Utils.findRequiredViewAsType(source, R.id.tv_ae_members, "field 'tvAeMembers'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_qe_members_detail, "field 'tvQeMembersDetail' and method 'onViewClicked'");
        target.tvQeMembersDetail = Utils.castView(view, R.id.tv_qe_members_detail, "field 'tvQeMembersDetail'", TextView.class);
        membersDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAeOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_ae_order_number, "field 'tvAeOrderNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ae_order_nubmer_detail, "field 'tvAeOrderNubmerDetail' and method 'onViewClicked'");
        target.tvAeOrderNubmerDetail = Utils.castView(view, R.id.tv_ae_order_nubmer_detail, "field 'tvAeOrderNubmerDetail'", TextView.class);
        orderNubmerDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_introduce, "field 'llIntroduce' and method 'onViewClicked'");
        target.llIntroduce = Utils.castView(view, R.id.ll_introduce, "field 'llIntroduce'", LinearLayout.class);
        introduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_immediate_invitation, "field 'rl_immediate_invitation' and method 'onViewClicked'");
        target.rl_immediate_invitation = Utils.castView(view, R.id.rl_immediate_invitation, "field 'rl_immediate_invitation'", RelativeLayout.class);
        immediateInvitationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This row is bound for clicks only: the description names just the method, and the view
        // is never cast or stored in the activity.
        view = Utils.findRequiredView(source, R.id.ll_ae_cumulative, "method 'onViewClicked'");
        aeCumulativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ae_can_carry, "method 'onViewClicked'");
        canCarryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_immediate_promotion, "method 'onViewClicked'");
        immediatePromotionView = view;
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
        // A second unbind throws here instead of silently doing nothing, because the target was
        // cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields means the activity no longer refers to views from the layout after
        // unbind.
        target.tvPeAmount = null;
        target.tvExtractionYield = null;
        target.tvAeCumulative = null;
        target.tvAeCanCarry = null;
        target.tvAeHaveMention = null;
        target.tvAeMembers = null;
        target.tvQeMembersDetail = null;
        target.tvAeOrderNumber = null;
        target.tvAeOrderNubmerDetail = null;
        target.llIntroduce = null;
        target.rl_immediate_invitation = null;

        // Removing each listener cuts the link from the view back to the target that the anonymous
        // listener holds.
        peAmountView.setOnClickListener(null);
        peAmountView = null;
        extractionYieldView.setOnClickListener(null);
        extractionYieldView = null;
        membersDetailView.setOnClickListener(null);
        membersDetailView = null;
        orderNubmerDetailView.setOnClickListener(null);
        orderNubmerDetailView = null;
        introduceView.setOnClickListener(null);
        introduceView = null;
        immediateInvitationView.setOnClickListener(null);
        immediateInvitationView = null;
        aeCumulativeView.setOnClickListener(null);
        aeCumulativeView = null;
        canCarryView.setOnClickListener(null);
        canCarryView = null;
        immediatePromotionView.setOnClickListener(null);
        immediatePromotionView = null;

        // The target is cleared last so that the guard above catches any later call.
        this.target = null;
    }
}
