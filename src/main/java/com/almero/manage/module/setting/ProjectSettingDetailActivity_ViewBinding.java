/*
 * Binds ProjectSettingDetailActivity's views with ButterKnife and sends clicks on the checkbox and
 * the four row layouts to its onViewClicked. The constructor looks up each required view and fails
 * if one is missing from the layout, then attaches a DebouncingOnClickListener that ignores rapid
 * repeat clicks. The clickable views are kept in fields so that unbind can detach their listeners.
 * unbind clears the activity's view fields as well, and a second call throws.
 */
package com.almero.manage.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class ProjectSettingDetailActivity_ViewBinding<T extends ProjectSettingDetailActivity> implements Unbinder {
    /**
     * Activity whose fields are filled. It is set to null on unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View ivCheckedView;
    private View layNameView;
    private View layTypeView;
    private View layPriceView;
    private View layShopView;

    @UiThread
    public ProjectSettingDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // One lookup serves as both the ivChecked field and a click source, so the cast below
        // reuses it.
        View _ivChecked = Utils.findRequiredView(source, R.id.iv_checked, "field 'ivChecked' and method 'onViewClicked'");
        target.ivChecked = Utils.castView(_ivChecked, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
        ivCheckedView = _ivChecked;
        _ivChecked.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These rows are bound only for clicks and are never stored on the activity.
        View _layName = Utils.findRequiredView(source, R.id.lay_name, "method 'onViewClicked'");
        layNameView = _layName;
        _layName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View _layType = Utils.findRequiredView(source, R.id.lay_type, "method 'onViewClicked'");
        layTypeView = _layType;
        _layType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View _layPrice = Utils.findRequiredView(source, R.id.lay_price, "method 'onViewClicked'");
        layPriceView = _layPrice;
        _layPrice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View _layShop = Utils.findRequiredView(source, R.id.lay_shop, "method 'onViewClicked'");
        layShopView = _layShop;
        _layShop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise fail on the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these keeps the activity from holding views after unbind.
        target.tvType = null;
        target.tvPrice = null;
        target.tvShop = null;
        target.tvName = null;
        target.ivChecked = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the activity.
        ivCheckedView.setOnClickListener(null);
        ivCheckedView = null;
        layNameView.setOnClickListener(null);
        layNameView = null;
        layTypeView.setOnClickListener(null);
        layTypeView = null;
        layPriceView.setOnClickListener(null);
        layPriceView = null;
        layShopView.setOnClickListener(null);
        layShopView = null;

        this.target = null;
    }
}
