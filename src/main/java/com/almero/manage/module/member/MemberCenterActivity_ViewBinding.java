/*
 * Binds a MemberCenterActivity to its content view. Fourteen views go into the activity's fields,
 * and fourteen views, two of which are also fields, get a debounced listener that calls the
 * activity's one onViewClicked. Views that only need a click are never stored on the activity; the
 * binding keeps them itself so unbind can remove their listeners. unbind clears the activity
 * fields first, then the listeners, then the target.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.R;

public class MemberCenterActivity_ViewBinding<T extends MemberCenterActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Click-bound views, each assigned once in the constructor and kept only so unbind can set its
   * listener back to null.
   */
  private View tvMemberTypeView;
  private View layEditView;
  private View tvRechargeView;
  private View tvOpenCardView;
  private View layMemberOrderView;
  private View layCardView;
  private View layProjectBillView;
  private View layDiscountBillView;
  private View layIntegralView;
  private View layMemberVisitView;
  private View tvOrderView;
  private View rlRemindView;
  private View rlBalanceView;
  private View tvSendView;

  @UiThread
  public MemberCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view is not
    // the requested class.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", SelectableRoundedImageView.class);
    View view;
    // tvMemberType needs both a field and a click, so it is found once with findRequiredView and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_member_type, "field 'tvMemberType' and method 'onViewClicked'");
    target.tvMemberType = Utils.castView(view, R.id.tv_member_type, "field 'tvMemberType'", TextView.class);
    tvMemberTypeView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-arms, so a fast double
    // tap does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvShoperName = Utils.findRequiredViewAsType(source, R.id.tv_shoper_name, "field 'tvShoperName'", TextView.class);
    // The layout id here is recyclerview, not the mRecyclerView id used by the other member
    // screens; the field name and the id are independent.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    // Same pattern as tvMemberType: one lookup serves both the layEdit field and its click
    // listener.
    view = Utils.findRequiredView(source, R.id.lay_edit, "field 'layEdit' and method 'onViewClicked'");
    target.layEdit = Utils.castView(view, R.id.lay_edit, "field 'layEdit'", RelativeLayout.class);
    layEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLab = Utils.findRequiredViewAsType(source, R.id.tv_lab, "field 'tvLab'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvProjectBillNum = Utils.findRequiredViewAsType(source, R.id.tv_project_bill_num, "field 'tvProjectBillNum'", TextView.class);
    target.tvDiscountBillNum = Utils.findRequiredViewAsType(source, R.id.tv_discount_bill_num, "field 'tvDiscountBillNum'", TextView.class);
    target.tvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'tvIntegralNum'", TextView.class);
    // From here on the views are click-only. The description names only the method, and nothing is
    // written to the activity.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_card, "method 'onViewClicked'");
    tvOpenCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_member_order, "method 'onViewClicked'");
    layMemberOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_card, "method 'onViewClicked'");
    layCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_project_bill, "method 'onViewClicked'");
    layProjectBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_discount_bill, "method 'onViewClicked'");
    layDiscountBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_integral, "method 'onViewClicked'");
    layIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_member_visit, "method 'onViewClicked'");
    layMemberVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remind, "method 'onViewClicked'");
    rlRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_balance, "method 'onViewClicked'");
    rlBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    tvSendView = view;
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
    // Because target is nulled only at the end, a second call stops here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeader = null;
    target.tvMemberType = null;
    target.ivSex = null;
    target.tvShoperName = null;
    target.mRecyclerView = null;
    target.ivEdit = null;
    target.tvEdit = null;
    target.layEdit = null;
    target.tvLab = null;
    target.tvBalance = null;
    target.tvCardNum = null;
    target.tvProjectBillNum = null;
    target.tvDiscountBillNum = null;
    target.tvIntegralNum = null;

    // The anonymous listeners capture target, so leaving them on the views would keep the activity
    // reachable from any view that outlives it.
    tvMemberTypeView.setOnClickListener(null);
    tvMemberTypeView = null;
    layEditView.setOnClickListener(null);
    layEditView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvOpenCardView.setOnClickListener(null);
    tvOpenCardView = null;
    layMemberOrderView.setOnClickListener(null);
    layMemberOrderView = null;
    layCardView.setOnClickListener(null);
    layCardView = null;
    layProjectBillView.setOnClickListener(null);
    layProjectBillView = null;
    layDiscountBillView.setOnClickListener(null);
    layDiscountBillView = null;
    layIntegralView.setOnClickListener(null);
    layIntegralView = null;
    layMemberVisitView.setOnClickListener(null);
    layMemberVisitView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    rlRemindView.setOnClickListener(null);
    rlRemindView = null;
    rlBalanceView.setOnClickListener(null);
    rlBalanceView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;

    this.target = null;
  }
}
