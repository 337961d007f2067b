/*
 * Connects the home screen layout to a HomeActivity instance. The constructor looks up each
 * required view by id, stores it in the activity's field, and registers a debounced click listener
 * on seven views, all of which call the activity's single onViewClicked method. unbind reverses
 * this by nulling the activity's view fields, detaching every listener and dropping the activity
 * reference. It must be called at most once per binding.
 */
package com.almero.manage.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.almero.manage.R;
import com.almero.manage.widget.CompatMagicIndicator;

/**
 * The generic bound lets the binding fill a subclass of HomeActivity through the same field
 * assignments.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    /**
     * Null only after unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Each of these seven views keeps its click listener reference so that unbind can detach it.
     * The back icon has a listener but no activity field, so ivBackClickView is the only reference
     * to it.
     */
    private View layoutMemberClickView;
    private View tvOrderClickView;
    private View ivShopClickView;
    private View tvChangeMemberClickView;
    private View llChooseMemberClickView;
    private View tvDiscountClickView;
    private View ivBackClickView;

    /**
     * Each required lookup throws if the id is missing from source or the view has the wrong type,
     * and the message names the field or method that needed it, so a layout change fails here
     * rather than later in the activity.
     */
    @UiThread
    public HomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
        View view;
        // A view that is both a field and a click target is found once as a plain View, so the
        // field and the listener share the same instance.
        view = Utils.findRequiredView(source, R.id.layout_member, "field 'layoutMember' and method 'onViewClicked'");
        target.layoutMember = Utils.castView(view, R.id.layout_member, "field 'layoutMember'", RelativeLayout.class);
        layoutMemberClickView = view;
        // The debouncing base class drops a repeat tap that arrives before the first one is
        // handled, which stops rapid double taps from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view routes to this one method, so onViewClicked has to tell the
                // views apart by p0's id.
                target.onViewClicked(p0);
            }
        });
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CompatMagicIndicator.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.mBottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.mBottomSheetLayout, "field 'mBottomSheetLayout'", BottomSheetLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvReducePrice = Utils.findRequiredViewAsType(source, R.id.tv_reduce_price, "field 'tvReducePrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
        target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
        tvOrderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop, "field 'ivShop' and method 'onViewClicked'");
        target.ivShop = Utils.castView(view, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        ivShopClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvShopNumber = Utils.findRequiredViewAsType(source, R.id.tv_shop_number, "field 'tvShopNumber'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_change_member, "field 'tvChangeMember' and method 'onViewClicked'");
        target.tvChangeMember = Utils.castView(view, R.id.tv_change_member, "field 'tvChangeMember'", TextView.class);
        tvChangeMemberClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_member, "field 'llChooseMember' and method 'onViewClicked'");
        target.llChooseMember = Utils.castView(view, R.id.ll_choose_member, "field 'llChooseMember'", LinearLayout.class);
        llChooseMemberClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount' and method 'onViewClicked'");
        target.tvDiscount = Utils.castView(view, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        tvDiscountClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon is looked up only to receive a listener, which is why the description
        // names a method and no field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears what the constructor set so that the views and their listeners no longer keep the
     * activity reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here instead of calling
        // setOnClickListener on null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivHeader = null;
        target.ivSex = null;
        target.tvMember = null;
        target.tvShop = null;
        target.layoutMember = null;
        target.layoutHeader = null;
        target.indicator = null;
        target.pager = null;
        target.mBottomSheetLayout = null;
        target.tvPrice = null;
        target.tvReducePrice = null;
        target.tvOrder = null;
        target.ivShop = null;
        target.tvShopNumber = null;
        target.tvPhone = null;
        target.tvTitle = null;
        target.layoutContainer = null;
        target.tvChangeMember = null;
        target.llChooseMember = null;
        target.tvDiscount = null;

        // The anonymous listeners capture target, so they are removed before the view references
        // are dropped.
        layoutMemberClickView.setOnClickListener(null);
        layoutMemberClickView = null;
        tvOrderClickView.setOnClickListener(null);
        tvOrderClickView = null;
        ivShopClickView.setOnClickListener(null);
        ivShopClickView = null;
        tvChangeMemberClickView.setOnClickListener(null);
        tvChangeMemberClickView = null;
        llChooseMemberClickView.setOnClickListener(null);
        llChooseMemberClickView = null;
        tvDiscountClickView.setOnClickListener(null);
        tvDiscountClickView = null;
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;

        // Cleared last, so the already-cleared check only trips once every field and listener
        // above has been released.
        this.target = null;
    }
}
