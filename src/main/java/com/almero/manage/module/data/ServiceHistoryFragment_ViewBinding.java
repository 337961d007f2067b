/*
 * Connects ServiceHistoryFragment to its layout. The constructor finds each of the fifteen
 * required views, casts it to its declared type and stores it in the matching fragment field.
 * unbind sets every field back to null and then releases the target. No click listeners are bound,
 * so there are no listener references to hold or clear. This class keeps the fragment's field
 * names and the layout's ids in step.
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

public class ServiceHistoryFragment_ViewBinding<T extends ServiceHistoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceHistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, and the message names the
    // field. A layout change that drops or retypes one of these ids fails here, before any
    // fragment code runs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    // The ll_chart id must be a FrameLayout in the layout, because setChartMode toggles it as the
    // chart container.
    target.llChart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'llChart'", FrameLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", PieChart.class);
    target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'rvBottom'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvWeiXin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeiXin'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvAli = Utils.findRequiredViewAsType(source, R.id.tv_ali, "field 'tvAli'", TextView.class);
    // The four name labels are bound separately from their amount views, because setChartData
    // fills both.
    target.tvCashName = Utils.findRequiredViewAsType(source, R.id.tv_cash_name, "field 'tvCashName'", TextView.class);
    target.tvWeiXinName = Utils.findRequiredViewAsType(source, R.id.tv_weixin_name, "field 'tvWeiXinName'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvAliName = Utils.findRequiredViewAsType(source, R.id.tv_ali_name, "field 'tvAliName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are nulled, any fragment code that touches a view, such as a late network
    // reply reaching processData, would hit a null reference.
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.llChart = null;
    target.mChart = null;
    target.rvBottom = null;
    target.tvName = null;
    target.rlEmpty = null;
    target.tvCash = null;
    target.tvWeiXin = null;
    target.tvCard = null;
    target.tvAli = null;
    target.tvCashName = null;
    target.tvWeiXinName = null;
    target.tvCardName = null;
    target.tvAliName = null;

    // The target is cleared last, so a second unbind call throws instead of running twice.
    this.target = null;
  }
}
