/*
 * Connects RechargeActivity to its layout. The constructor finds each required view by id, stores
 * it in the matching activity field, and gives the eight clickable rows and buttons a debounced
 * listener that forwards to onViewClicked. Those eight views are kept here so that unbind can
 * detach their listeners and null every activity field. unbind may run only once: it clears
 * target, and a second call finds it null and throws.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View llCashView;

  private View llWechatView;

  private View llAlipayView;

  private View llUnionView;

  private View llPersonalAlipayView;

  private View llPersonalWechatView;

  private View btnRechargeView;

  private View tvChooseView;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string argument names the field in the error raised when a required view is missing or
    // has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    target.ivCash = Utils.findRequiredViewAsType(source, R.id.ivCash, "field 'ivCash'", ImageView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.ivWechat, "field 'ivWechat'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.ivAlipay, "field 'ivAlipay'", ImageView.class);
    target.ivUnion = Utils.findRequiredViewAsType(source, R.id.ivUnion, "field 'ivUnion'", ImageView.class);
    target.tvEmploy = Utils.findRequiredViewAsType(source, R.id.tv_employ, "field 'tvEmploy'", TextView.class);
    target.ivPersonalAlipay = Utils.findRequiredViewAsType(source, R.id.iv_personal_alipay, "field 'ivPersonalAlipay'", ImageView.class);
    target.ivPersonalWechat = Utils.findRequiredViewAsType(source, R.id.iv_personal_wechat, "field 'ivPersonalWechat'", ImageView.class);
    // Each clickable view gets a DebouncingOnClickListener, which ignores rapid repeat clicks. It
    // passes the clicked view to onViewClicked, which switches on its id.
    view = Utils.findRequiredView(source, R.id.llCash, "method 'onViewClicked'");
    llCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWechat, "method 'onViewClicked'");
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAlipay, "method 'onViewClicked'");
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUnion, "method 'onViewClicked'");
    llUnionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_alipay, "method 'onViewClicked'");
    llPersonalAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_wechat, "method 'onViewClicked'");
    llPersonalWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecharge, "method 'onViewClicked'");
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onViewClicked'");
    tvChooseView = view;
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
    // Refuses a second unbind, since the field and listener references are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.etAmount = null;
    target.ivCash = null;
    target.ivWechat = null;
    target.ivAlipay = null;
    target.ivUnion = null;
    target.tvEmploy = null;
    target.ivPersonalAlipay = null;
    target.ivPersonalWechat = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that refer back to target.
    llCashView.setOnClickListener(null);
    llCashView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llUnionView.setOnClickListener(null);
    llUnionView = null;
    llPersonalAlipayView.setOnClickListener(null);
    llPersonalAlipayView = null;
    llPersonalWechatView.setOnClickListener(null);
    llPersonalWechatView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    tvChooseView.setOnClickListener(null);
    tvChooseView = null;

    this.target = null;
  }
}
