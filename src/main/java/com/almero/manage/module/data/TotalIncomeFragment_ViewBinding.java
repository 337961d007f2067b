/*
 * Looks up the five views of TotalIncomeFragment's chart layout by id, assigns them to its fields,
 * and sets them back to null on unbind. Each lookup throws an exception naming the field if the id
 * is absent or the view has another type. Clearing target last makes a repeated unbind throw
 * IllegalStateException instead of passing silently.
 */
package com.almero.manage.module.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.almero.manage.R;

public class TotalIncomeFragment_ViewBinding<T extends TotalIncomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TotalIncomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'mBarChart'", BarChart.class);
    target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'rvBottom'", RecyclerView.class);
    target.llChart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'llChart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null releases the fragment's references to its views, so the views can
    // be collected after the fragment's view is destroyed while the fragment itself stays alive.
    target.tvName = null;
    target.mPieChart = null;
    target.mBarChart = null;
    target.rvBottom = null;
    target.llChart = null;

    this.target = null;
  }
}
