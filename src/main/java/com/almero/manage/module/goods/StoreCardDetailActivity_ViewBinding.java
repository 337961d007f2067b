/*
 * Wires StoreCardDetailActivity for ButterKnife. The constructor looks up each required view by id
 * in the source view and stores it in the target's fields. It routes clicks on the change row,
 * operate icon and delete row to the target's onViewClicked. unbind reverses this, clearing the
 * fields and listeners so the activity stops holding its views, and it may run only once per
 * binding.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.almero.manage.R;

public class StoreCardDetailActivity_ViewBinding<T extends StoreCardDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can detach their
   * listeners. The delete row has no target field and is reachable only through its field here.
   */
  private View llChangeView;

  private View ivOperateView;

  private View llDeleteView;

  @UiThread
  public StoreCardDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message. Layout ids and field types must therefore stay in step.
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.mBGABanner, "field 'mBGABanner'", BGABanner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvContextName = Utils.findRequiredViewAsType(source, R.id.tv_context_name, "field 'tvContextName'", TextView.class);
    target.layAddMeal = Utils.findRequiredViewAsType(source, R.id.lay_add_meal, "field 'layAddMeal'", LinearLayout.class);
    target.layGiveProject = Utils.findRequiredViewAsType(source, R.id.lay_give_project, "field 'layGiveProject'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'llChange' and method 'onViewClicked'");
    target.llChange = Utils.castView(view, R.id.ll_change, "field 'llChange'", LinearLayout.class);
    llChangeView = view;
    // The debouncing listener suppresses repeat clicks in quick succession across debounced views,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
    target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    ivOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onViewClicked'");
    llDeleteView = view;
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
    // A second unbind fails here instead of dereferencing the view fields it has already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBGABanner = null;
    target.tvTitle = null;
    target.tvCardType = null;
    target.tvPrice = null;
    target.tvContextName = null;
    target.layAddMeal = null;
    target.layGiveProject = null;
    target.llChange = null;
    target.ivOperate = null;

    llChangeView.setOnClickListener(null);
    llChangeView = null;
    ivOperateView.setOnClickListener(null);
    ivOperateView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;

    this.target = null;
  }
}
