/*
 * Butter Knife binding for BuyProjectFragment: the constructor finds the refresh layout, both
 * recycler views, the search box, clear button and container in the source view and assigns them
 * to the fragment, then routes the clear and scan buttons to its onViewClicked. unbind() clears
 * those fields, detaches both click listeners and may run only once.
 */
package com.almero.manage.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class BuyProjectFragment_ViewBinding<T extends BuyProjectFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can remove the listeners; the scan button has no fragment field, so this is
     * its only reference.
     */
    private View ivClearView;
    private View ivSweepCodeView;

    @UiThread
    public BuyProjectFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", RecyclerView.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearView = view;
        // DebouncingOnClickListener drops clicks arriving right after one it has handled, so a
        // double tap does not clear or scan twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_sweep_code, "method 'onViewClicked'");
        ivSweepCodeView = view;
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
        // Throws on a second call because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNestedRefreshLayout = null;
        target.rvClassify = null;
        target.rvGoods = null;
        target.etSearch = null;
        target.ivClear = null;
        target.layoutContainer = null;

        // Removing the listeners drops their captured reference to the fragment.
        ivClearView.setOnClickListener(null);
        ivClearView = null;

        ivSweepCodeView.setOnClickListener(null);
        ivSweepCodeView = null;

        this.target = null;
    }
}
