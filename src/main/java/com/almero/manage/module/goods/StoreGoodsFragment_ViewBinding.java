/*
 * Binds StoreGoodsFragment's five views from the inflated layout by id and sends iv_add clicks to
 * onViewClick. The constructor fills the fields, and unbind clears them and removes the click
 * listener; a second unbind throws IllegalStateException.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StoreGoodsFragment_ViewBinding<T extends StoreGoodsFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the iv_add view so unbind can still remove its click listener after the target's field
     * is nulled.
     */
    private View view2131755379;

    @UiThread
    public StoreGoodsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a missing id or a view of the wrong type fails here with the
        // quoted field name in the message.
        target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClick'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        view2131755379 = view;
        // The debouncing listener passes on a click only when no other click is still being
        // handled, so a quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etKeyword = null;
        target.mIndicator = null;
        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
        target.ivAdd = null;
        view2131755379.setOnClickListener(null);
        view2131755379 = null;
        this.target = null;
    }
}
