/*
 * Ties MainActivity's fields to the views in its layout and routes taps on six views to
 * onViewClicked. The constructor looks up each view by id, casts it to the field's type and stores
 * it on the target; views that take taps are also kept here so unbind can detach their listeners.
 * unbind nulls every bound field, every listener and then the target, so it may run only once, and
 * afterwards the activity must not use those fields.
 */
package com.almero.manage.module.basic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.R;
import com.almero.manage.widget.AnimTextView;
import com.almero.manage.widget.MarqueeView;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * The six view fields are kept only for unbind; three of them, for iv_set, btn_connect and
   * iv_share, have no matching field on the activity.
   */
  private View tvContinueView;

  private View tvAllShopView;

  private View tvTodayCountView;

  private View ivSetView;

  private View btnConnectView;

  private View ivShareView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time rather than as a later null.
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.mMarqueeView, "field 'mMarqueeView'", MarqueeView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // A view that is both a field and a tap target is looked up once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onViewClicked'");
    target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    tvContinueView = view;
    // The debouncing listener ignores further taps until the main thread has handled the first, so
    // a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view, so onViewClicked must tell the six views apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", SelectableRoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_shop, "field 'tvAllShop' and method 'onViewClicked'");
    target.tvAllShop = Utils.castView(view, R.id.tv_all_shop, "field 'tvAllShop'", TextView.class);
    tvAllShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today_count, "field 'tvTodayCount' and method 'onViewClicked'");
    target.tvTodayCount = Utils.castView(view, R.id.tv_today_count, "field 'tvTodayCount'", TextView.class);
    tvTodayCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids carry a tv_ prefix while the fields are the AnimTextView atv ones; renaming either
    // side must keep this pairing.
    target.atvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'atvCollectCount'", AnimTextView.class);
    target.atvConsumeCount = Utils.findRequiredViewAsType(source, R.id.tv_consume_count, "field 'atvConsumeCount'", AnimTextView.class);
    target.atvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'atvTotalCount'", AnimTextView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
    target.llTotalTitle = Utils.findRequiredViewAsType(source, R.id.ll_total_title, "field 'llTotalTitle'", LinearLayout.class);
    target.llOpenCount = Utils.findRequiredViewAsType(source, R.id.ll_open_count, "field 'llOpenCount'", LinearLayout.class);
    target.tvEarningsTitle = Utils.findRequiredViewAsType(source, R.id.tv_earnings_title, "field 'tvEarningsTitle'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tvMemberNum'", TextView.class);
    target.tvCustomerPrice = Utils.findRequiredViewAsType(source, R.id.tv_customer_price, "field 'tvCustomerPrice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Tap-only views: no activity field holds them, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect, "method 'onViewClicked'");
    btnConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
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
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the activity's view fields are null and must not be read.
    target.mMarqueeView = null;
    target.tvNotice = null;
    target.tvContinue = null;
    target.llNotice = null;
    target.mNestedRefreshLayout = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvType = null;
    target.tvAllShop = null;
    target.tvTodayCount = null;
    target.atvCollectCount = null;
    target.atvConsumeCount = null;
    target.atvTotalCount = null;
    target.llTotal = null;
    target.llTotalTitle = null;
    target.llOpenCount = null;
    target.tvEarningsTitle = null;
    target.tvOrderNum = null;
    target.tvCardNum = null;
    target.tvMemberNum = null;
    target.tvCustomerPrice = null;
    target.mRecyclerView = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // back into the unbound activity.
    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
    tvAllShopView.setOnClickListener(null);
    tvAllShopView = null;
    tvTodayCountView.setOnClickListener(null);
    tvTodayCountView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    btnConnectView.setOnClickListener(null);
    btnConnectView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    // Cleared last, which also marks the binder as spent for the check above.
    this.target = null;
  }
}
