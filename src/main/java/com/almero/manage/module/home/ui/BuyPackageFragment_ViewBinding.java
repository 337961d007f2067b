/*
 * Butter Knife view binding for BuyPackageFragment: the constructor finds the recycler view,
 * animation frame and refresh layout in the source view and stores them on the fragment, and
 * unbind() clears them again.
 */
package com.almero.manage.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class BuyPackageFragment_ViewBinding<T extends BuyPackageFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BuyPackageFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so the layout must contain all three views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.layAnim = Utils.findRequiredViewAsType(source, R.id.lay_anim, "field 'layAnim'", FrameLayout.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already null and throws, so it may run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.layAnim = null;
        target.mNestedRefreshLayout = null;

        this.target = null;
    }
}
