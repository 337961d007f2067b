/*
 * Connects ManageDetailActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view in the source view and assigns the typed fields. It
 * attaches debouncing click listeners that forward to onViewClicked and keeps the clicked views so
 * unbind can detach them. unbind clears all of this and may be called only once.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.almero.manage.R;

public class ManageDetailActivity_ViewBinding<T extends ManageDetailActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null marks the bindings as already released.
     */
    protected T target;

    /**
     * Views carrying click listeners, held only so unbind can remove those listeners.
     */
    private View view2131755272;
    private View view2131755419;
    private View view2131755420;
    private View view2131755421;

    @UiThread
    public ManageDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent from the layout or the view has another
        // type, so layout changes must keep these ids and classes.
        target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.mBGABanner, "field 'mBGABanner'", BGABanner.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvInventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'tvInventory'", TextView.class);
        target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
        // The operate icon is both a field and a click target, so it is looked up once, cast for
        // the field and then given the listener.
        view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
        target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
        view2131755272 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished being handled, so a quick double tap issues one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change, "method 'onViewClicked'");
        view2131755419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        view2131755420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onViewClicked'");
        view2131755421 = view;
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
        // A second call throws rather than silently succeeding, because target is nulled at the
        // end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBGABanner = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvInventory = null;
        target.tvKind = null;
        target.ivOperate = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // listener classes.
        view2131755272.setOnClickListener(null);
        view2131755272 = null;
        view2131755419.setOnClickListener(null);
        view2131755419 = null;
        view2131755420.setOnClickListener(null);
        view2131755420 = null;
        view2131755421.setOnClickListener(null);
        view2131755421 = null;

        this.target = null;
    }
}
