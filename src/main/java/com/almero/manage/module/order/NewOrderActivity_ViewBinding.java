/*
 * Wires `NewOrderActivity`'s view fields and its click method to the views under a given root. The
 * constructor looks up each required view by id, stores it into the matching field, and gives each
 * of the seven clickable views a `DebouncingOnClickListener` that calls `onViewClicked`. Each
 * clickable view is also kept in a field of this class so that `unbind` can detach its listener.
 * `unbind` clears the activity's fields and all listeners, and marks the binding as cleared.
 */
package com.almero.manage.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.R;

public class NewOrderActivity_ViewBinding<T extends NewOrderActivity> implements Unbinder {
  /**
   * Becomes null in `unbind`, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * One field per clickable view. Each is kept only so `unbind` can remove its listener and drop
   * the reference.
   */
  private View view2131755472;

  private View view2131755476;

  private View view2131755478;

  private View view2131755480;

  private View view2131755483;

  private View view2131755259;

  private View view2131755262;

  @UiThread
  public NewOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing from `source` or the view has another type. The
    // string names the field in that error.
    target.tvSelectMember = Utils.findRequiredViewAsType(source, R.id.tv_select_member, "field 'tvSelectMember'", TextView.class);
    target.rlMember = Utils.findRequiredViewAsType(source, R.id.rl_member, "field 'rlMember'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", SelectableRoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvTechnician = Utils.findRequiredViewAsType(source, R.id.tv_technician, "field 'tvTechnician'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // `tv_confirm` is both a bound field and a click target, so it is found once, then cast into
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131755483 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, which guards confirm against a double submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // From here on the views are click targets only. No activity field holds them, so only this
    // class keeps a reference.
    view = Utils.findRequiredView(source, R.id.ll_member, "method 'onViewClicked'");
    view2131755472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project, "method 'onViewClicked'");
    view2131755476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_technician, "method 'onViewClicked'");
    view2131755478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    view2131755480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    view2131755259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    view2131755262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the end of this method clears `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSelectMember = null;
    target.rlMember = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvProject = null;
    target.tvTechnician = null;
    target.tvTime = null;
    target.tvServiceTime = null;
    target.etRemark = null;
    target.tvConfirm = null;
    target.tvTitle = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131755483.setOnClickListener(null);
    view2131755483 = null;
    view2131755472.setOnClickListener(null);
    view2131755472 = null;
    view2131755476.setOnClickListener(null);
    view2131755476 = null;
    view2131755478.setOnClickListener(null);
    view2131755478 = null;
    view2131755480.setOnClickListener(null);
    view2131755480 = null;
    view2131755259.setOnClickListener(null);
    view2131755259 = null;
    view2131755262.setOnClickListener(null);
    view2131755262 = null;

    this.target = null;
  }
}
