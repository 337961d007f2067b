/*
 * Connects AddEmployActivity's fields and click handler to the views under a given root, and
 * undoes this on unbind. The constructor looks up each required view by id, casts it into the
 * target's field and attaches a debouncing listener that forwards to onViewClicked. The three
 * clickable views are kept so unbind can detach them. unbind clears the target's fields, removes
 * the listeners and then drops the target, so a second call throws.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class AddEmployActivity_ViewBinding<T extends AddEmployActivity> implements Unbinder {
    protected T target;

    private View view2131755215;

    private View view2131755216;

    private View view2131755217;

    @UiThread
    public AddEmployActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent from source, and the message string names the
        // field or method involved.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_station, "field 'tvStation' and method 'onViewClicked'");
        target.tvStation = Utils.castView(view, R.id.tv_station, "field 'tvStation'", TextView.class);
        view2131755215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_role, "field 'tvRole' and method 'onViewClicked'");
        target.tvRole = Utils.castView(view, R.id.tv_role, "field 'tvRole'", TextView.class);
        view2131755216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_save has no field on the target, so only its listener is bound.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        view2131755217 = view;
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
        // target doubles as the bound flag; it is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etName = null;
        target.etTel = null;
        target.tvStation = null;
        target.tvRole = null;

        // Listeners are removed from the stored views so that they no longer reach the target.
        view2131755215.setOnClickListener(null);
        view2131755215 = null;
        view2131755216.setOnClickListener(null);
        view2131755216 = null;
        view2131755217.setOnClickListener(null);
        view2131755217 = null;

        this.target = null;
    }
}
