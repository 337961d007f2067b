/*
 * Wires an ArrangeWorkActivity to its inflated layout. The constructor looks up each required view
 * in the source hierarchy and stores typed references in the activity's fields. It also attaches
 * debounced click listeners that all forward to the activity's single onViewClicked handler. The
 * four clickable views are also kept in this binder's own fields so unbind can detach their
 * listeners later. unbind can succeed only once, and afterwards the activity's view fields are
 * null again.
 */
package com.almero.manage.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class ArrangeWorkActivity_ViewBinding<T extends ArrangeWorkActivity> implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Held only so unbind can remove the listener registered here; each clickable view has one
     * such field.
     */
    private View view2131755807;
    private View view2131755264;
    private View view2131755259;
    private View view2131755262;

    @UiThread
    public ArrangeWorkActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text only names the field in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        // Looked up once as a plain View so the same instance serves both as the typed field and
        // as the click target.
        view = Utils.findRequiredView(source, R.id.ll_employee, "field 'llEmployee' and method 'onViewClicked'");
        target.llEmployee = Utils.castView(view, R.id.ll_employee, "field 'llEmployee'", LinearLayout.class);
        view2131755807 = view;
        // The debouncing listener keeps rapid repeated taps from calling onViewClicked several
        // times in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
        view2131755264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // iv_left and iv_right get no field in the activity, only a click binding. onViewClicked
        // receives the clicked view, which is the only thing that tells the four click sources
        // apart.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        view2131755259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
        view2131755262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of dereferencing listener fields that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.llEmployee = null;
        target.tvTime = null;
        target.tvClass = null;
        target.btnAdd = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners, which capture the activity.
        view2131755807.setOnClickListener(null);
        view2131755807 = null;
        view2131755264.setOnClickListener(null);
        view2131755264 = null;
        view2131755259.setOnClickListener(null);
        view2131755259 = null;
        view2131755262.setOnClickListener(null);
        view2131755262 = null;

        this.target = null;
    }
}
