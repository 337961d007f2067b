/*
 * Connects the second home screen's layout to HomeActivity_v2. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the activity; for seven views
 * it also installs a listener that forwards taps to the activity's onViewClicked. unbind() clears
 * the activity fields, detaches every listener through the views this class kept, and then drops
 * the target. The constructor runs on the UI thread once source holds the inflated layout, and
 * unbind() may run at most once.
 */
package com.almero.manage.module.home.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;
import com.almero.manage.widget.CompatMagicIndicator;
import com.flipboard.bottomsheet.BottomSheetLayout;

import me.winds.widget.component.ScrollableViewPager;

/**
 * Binds the second home screen's views into the activity's fields and routes clicks on seven of
 * them to onViewClicked(View); unbind() undoes both.
 */
public class HomeActivity_v2_ViewBinding<T extends HomeActivity_v2> implements Unbinder {
  /**
   * Null after unbind(); the check at the top of unbind() relies on this.
   */
  protected T target;

  /**
   * These references let unbind() detach the click listeners after the activity's fields have been
   * nulled.
   */
  private View llChooseMemberView;
  private View ivShopView;
  private View tvOrderView;
  private View tvChangeMemberView;
  private View layoutMemberView;
  private View tvDiscountView;
  private View ivBackView;

  /**
   * Each lookup throws if the id is missing from source, and each cast throws if the view is not
   * of the field's class; the description string names the field and method in that error. A throw
   * partway through leaves the fields and listeners set before it in place.
   */
  @UiThread
  public HomeActivity_v2_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view, so each is saved into its own xxxView field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_choose_member, "field 'llChooseMember' and method 'onViewClicked'");
    // findRequiredView followed by castView, rather than findRequiredViewAsType, keeps the uncast
    // view at hand for the listener and for unbind().
    target.llChooseMember = Utils.castView(view, R.id.ll_choose_member, "field 'llChooseMember'", LinearLayout.class);
    llChooseMemberView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled; every clickable view below shares the single onViewClicked(View) handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was tapped, which is what lets one shared handler tell the seven
        // sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop, "field 'ivShop' and method 'onViewClicked'");
    target.ivShop = Utils.castView(view, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    ivShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get a field but no listener, so nothing is kept for unbind() to detach.
    target.tvShopNumber = Utils.findRequiredViewAsType(source, R.id.tv_shop_number, "field 'tvShopNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast is to CompatMagicIndicator, so a plain MagicIndicator under this id would fail
    // binding.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.mCompatMagicIndicator, "field 'indicator'", CompatMagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mScrollableViewPager, "field 'viewPager'", ScrollableViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_change_member, "field 'tvChangeMember' and method 'onViewClicked'");
    target.tvChangeMember = Utils.castView(view, R.id.tv_change_member, "field 'tvChangeMember'", TextView.class);
    tvChangeMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views are display-only as well and need only the field, which unbind() nulls.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_member, "field 'layoutMember' and method 'onViewClicked'");
    target.layoutMember = Utils.castView(view, R.id.layout_member, "field 'layoutMember'", RelativeLayout.class);
    layoutMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.mBottomSheetLayout, "field 'mBottomSheetLayout'", BottomSheetLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount' and method 'onViewClicked'");
    target.tvDiscount = Utils.castView(view, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    tvDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back has no field on the activity; the view is kept only so unbind() can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Each view gets its own listener instance; only the target method they call is shared.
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
    // The local copy lets unbind() keep working on the activity's fields, since this.target is
    // nulled at the end.
    T target = this.target;
    // A second unbind() throws, since target is nulled last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity fields are cleared first; the clickable views stay reachable through this class's
    // own references for the steps below.
    target.llChooseMember = null;
    target.ivShop = null;
    target.tvShopNumber = null;
    target.tvPrice = null;
    target.tvOrder = null;
    target.indicator = null;
    target.viewPager = null;
    target.tvChangeMember = null;
    target.ivHeader = null;
    target.tvPhone = null;
    target.tvMember = null;
    target.ivSex = null;
    target.tvShop = null;
    target.layoutMember = null;
    target.mBottomSheetLayout = null;
    target.tvTitle = null;
    target.tvDiscount = null;

    // Each anonymous listener holds the target, so it is removed before the reference is dropped.
    llChooseMemberView.setOnClickListener(null);
    llChooseMemberView = null;
    ivShopView.setOnClickListener(null);
    ivShopView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvChangeMemberView.setOnClickListener(null);
    tvChangeMemberView = null;
    layoutMemberView.setOnClickListener(null);
    layoutMemberView = null;
    tvDiscountView.setOnClickListener(null);
    tvDiscountView = null;
    // iv_back is detached like the others even though the activity never held a field for it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
