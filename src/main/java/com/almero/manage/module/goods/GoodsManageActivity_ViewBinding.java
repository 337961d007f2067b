/*
 * Fills GoodsManageActivity's indicator and pager fields from the given root, throwing if either
 * id is missing or of another type. unbind clears both fields and the target, and a second call
 * throws.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.component.ScrollableViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoodsManageActivity_ViewBinding<T extends GoodsManageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsManageActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
        target.mScrollableViewPager = Utils.findRequiredViewAsType(source, R.id.mScrollableViewPager, "field 'mScrollableViewPager'", ScrollableViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // No listeners are attached by this binding, so unbind only has fields to clear.
        target.mIndicator = null;
        target.mScrollableViewPager = null;

        this.target = null;
    }
}
