/*
 * Connects the salary deduction screen's five view fields to views in its layout by id, and clears
 * them again. The constructor looks up each id inside source with findRequiredViewAsType, which
 * fails if a view is missing or has the wrong type. unbind sets the fields and target to null, and
 * throws IllegalStateException if called a second time.
 */
package com.almero.manage.module.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class SalaryDeductActivity_ViewBinding<T extends SalaryDeductActivity> implements Unbinder {
  /**
   * Holds the activity until unbind clears it.
   */
  protected T target;

  @UiThread
  public SalaryDeductActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.tvSalaryValue = Utils.findRequiredViewAsType(source, R.id.tv_salary_value, "field 'tvSalaryValue'", TextView.class);
    target.tvBasicSalary = Utils.findRequiredViewAsType(source, R.id.tv_basic_salary, "field 'tvBasicSalary'", TextView.class);
    target.tvDeductSalary = Utils.findRequiredViewAsType(source, R.id.tv_deduct_salary, "field 'tvDeductSalary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Catches a repeated unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.tvSalaryValue = null;
    target.tvBasicSalary = null;
    target.tvDeductSalary = null;

    this.target = null;
  }
}
