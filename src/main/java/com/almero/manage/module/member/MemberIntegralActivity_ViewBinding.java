/*
 * Attaches a MemberIntegralActivity to its layout. Three views are stored in the activity's
 * fields, and the detail and history rows get debounced listeners that call the activity's
 * onViewClicked. The binding keeps those two rows only to clear their listeners in unbind, which
 * can run once; a second call throws.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class MemberIntegralActivity_ViewBinding<T extends MemberIntegralActivity> implements Unbinder {
  protected T target;

  private View layDetailView;
  private View layHistoryView;

  @UiThread
  public MemberIntegralActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    View view;
    // The detail and history rows are click-only and are never assigned to activity fields, so
    // this binding is the only holder of their references.
    view = Utils.findRequiredView(source, R.id.lay_detail, "method 'onViewClicked'");
    layDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_history, "method 'onViewClicked'");
    layHistoryView = view;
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
    // target is set to null at the end of unbind, so a second call throws here rather than
    // dereferencing the cleared row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIntegral = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    // Removing the listeners drops the views' references to the anonymous classes, which capture
    // target.
    layDetailView.setOnClickListener(null);
    layDetailView = null;
    layHistoryView.setOnClickListener(null);
    layHistoryView = null;

    this.target = null;
  }
}
