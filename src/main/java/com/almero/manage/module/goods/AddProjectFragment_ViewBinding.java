/*
 * Binds AddProjectFragment's RecyclerView field and sends taps on iv_close and btn_confirm to
 * onViewClicked through debouncing listeners. The two clickable views are held so unbind can
 * remove their listeners. unbind also clears the field and the target, and it throws if called
 * again.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class AddProjectFragment_ViewBinding<T extends AddProjectFragment> implements Unbinder {
    protected T target;

    private View view2131755681;

    private View view2131755505;

    @UiThread
    public AddProjectFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The RecyclerView must be present in source with that type, or the lookup throws.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view2131755681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        view2131755505 = view;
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
        // A null target means the bindings were already cleared by an earlier call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // into the fragment.
        view2131755681.setOnClickListener(null);
        view2131755681 = null;
        view2131755505.setOnClickListener(null);
        view2131755505 = null;

        this.target = null;
    }
}
