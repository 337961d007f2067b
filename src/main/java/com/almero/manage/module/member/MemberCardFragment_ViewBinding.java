/*
 * Connects a MemberCardFragment to its inflated layout. The constructor looks up five views by id
 * and stores them in the fragment's fields. It also routes clicks on the two tab texts to the
 * fragment's single onViewClicked. The two clickable views are kept here as well, so that unbind
 * can detach their listeners after clearing the fragment's fields.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class MemberCardFragment_ViewBinding<T extends MemberCardFragment> implements Unbinder {
  protected T target;

  private View tvCanUseView;
  private View tvNotUseView;

  @UiThread
  public MemberCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws, with the field name in the message, if the id is missing or the
    // view is not the requested class. A layout change therefore fails at bind time rather than
    // later.
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_can_use, "field 'tvCanUse' and method 'onViewClicked'");
    target.tvCanUse = Utils.castView(view, R.id.tv_can_use, "field 'tvCanUse'", TextView.class);
    tvCanUseView = view;
    // Both tabs share one handler, so the fragment must tell them apart by the id of the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_use, "field 'tvNotUse' and method 'onViewClicked'");
    target.tvNotUse = Utils.castView(view, R.id.tv_not_use, "field 'tvNotUse'", TextView.class);
    tvNotUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared last, so a second unbind reaches this check and throws instead of touching
    // the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llMenu = null;
    target.tvCanUse = null;
    target.tvNotUse = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    tvCanUseView.setOnClickListener(null);
    tvCanUseView = null;
    tvNotUseView.setOnClickListener(null);
    tvNotUseView = null;

    this.target = null;
  }
}
