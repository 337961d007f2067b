/*
 * Connects the recharge history fragment's view fields to views in its layout by id, and clears
 * them again. The constructor looks up each id inside source with findRequiredViewAsType, which
 * fails if a view is missing or has the wrong type. unbind sets the same fields and its own target
 * to null, so the binding can be cleared only once.
 */
package com.almero.manage.module.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class RechargeHistoryFragment_ViewBinding<T extends RechargeHistoryFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind clears it.
   */
  protected T target;

  @UiThread
  public RechargeHistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the id is not found.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.llChart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'llChart'", FrameLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", PieChart.class);
    target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'rvBottom'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvWeiXin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeiXin'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvAli = Utils.findRequiredViewAsType(source, R.id.tv_ali, "field 'tvAli'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.llChart = null;
    target.mChart = null;
    target.rvBottom = null;
    target.tvName = null;
    target.tvCash = null;
    target.tvWeiXin = null;
    target.tvCard = null;
    target.tvAli = null;
    target.rlEmpty = null;

    // Clearing target last lets the guard above catch a repeated call.
    this.target = null;
  }
}
