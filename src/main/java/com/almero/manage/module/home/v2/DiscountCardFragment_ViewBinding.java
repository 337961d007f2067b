/*
 * Binds the fragment's views and button clicks. The constructor looks up each required view by id,
 * assigns it to the fragment's field, and routes the search, return and confirm buttons to
 * onViewClicked. The three button views are kept in fields so that unbind can detach their
 * listeners and clear every bound field. Bindings can be cleared only once.
 */
package com.almero.manage.module.home.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class DiscountCardFragment_ViewBinding<T extends DiscountCardFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener.
   */
  private View viewTvSearch;

  private View viewTvReturn;

  private View viewTvConfirm;

  @UiThread
  public DiscountCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type, and the quoted
    // description names the field in the error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTotalDiscount = Utils.findRequiredViewAsType(source, R.id.tv_total_discount, "field 'tvTotalDiscount'", TextView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on confirm does not run
    // handleConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onViewClicked'");
    viewTvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails at the null check above.
    this.target = null;

    target.tvName = null;

    target.tvBalance = null;

    target.tvTotalDiscount = null;

    target.etKeyword = null;

    target.mRecyclerView = null;

    target.mNestedRefreshLayout = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;

    viewTvReturn.setOnClickListener(null);
    viewTvReturn = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
