/*
 * Binds AddTaskActivity's view fields and routes its clicks to onViewClicked, following the Butter
 * Knife pattern for @BindView and @OnClick. The constructor looks up each view in source and keeps
 * the clickable ones, so that unbind can detach their listeners. unbind clears every target field
 * and every listener, and may run only once per binding.
 */
package com.almero.manage.module.home.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class AddTaskActivity_ViewBinding<T extends AddTaskActivity> implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, and that is how a second unbind call
     * is detected.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View visitTypeView;
    private View visitTimeView;
    private View addImageView;
    private View visitView;
    private View orderView;
    private View addView;

    @UiThread
    public AddTaskActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvServeType = Utils.findRequiredViewAsType(source, R.id.tv_serve_type, "field 'tvServeType'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        // A view used both for a field and for onViewClicked is looked up once, cast for the
        // field, then given the click listener.
        view = Utils.findRequiredView(source, R.id.lay_visit_type, "field 'layVisitType' and method 'onViewClicked'");
        target.layVisitType = Utils.castView(view, R.id.lay_visit_type, "field 'layVisitType'", LinearLayout.class);
        visitTypeView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run again
        // after the first one, which limits repeat handling from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_visit_time, "field 'layVisitTime' and method 'onViewClicked'");
        target.layVisitTime = Utils.castView(view, R.id.lay_visit_time, "field 'layVisitTime'", LinearLayout.class);
        visitTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_image, "field 'tvAddImage' and method 'onViewClicked'");
        target.tvAddImage = Utils.castView(view, R.id.tv_add_image, "field 'tvAddImage'", TextView.class);
        addImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'tvNameRight'", TextView.class);
        target.tvOrderRight = Utils.findRequiredViewAsType(source, R.id.tv_order_right, "field 'tvOrderRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_visit, "field 'layVisit' and method 'onViewClicked'");
        target.layVisit = Utils.castView(view, R.id.lay_visit, "field 'layVisit'", LinearLayout.class);
        visitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_order, "field 'layVisitOrder' and method 'onViewClicked'");
        target.layVisitOrder = Utils.castView(view, R.id.lay_order, "field 'layVisitOrder'", LinearLayout.class);
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_add has no field, only the click handler, so the add button is never stored on the
        // target.
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        // Throws on a second call. Fields are nulled first, then each stored view loses its
        // listener and is dropped, so the binding keeps no view references afterwards.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etContent = null;
        target.recyclerView = null;
        target.tvServeType = null;
        target.tvName = null;
        target.tvOrder = null;
        target.tvType = null;
        target.layVisitType = null;
        target.tvTime = null;
        target.layVisitTime = null;
        target.tvAddImage = null;
        target.tvNameRight = null;
        target.tvOrderRight = null;
        target.layVisit = null;
        target.layVisitOrder = null;

        visitTypeView.setOnClickListener(null);
        visitTypeView = null;
        visitTimeView.setOnClickListener(null);
        visitTimeView = null;
        addImageView.setOnClickListener(null);
        addImageView = null;
        visitView.setOnClickListener(null);
        visitView = null;
        orderView.setOnClickListener(null);
        orderView = null;
        addView.setOnClickListener(null);
        addView = null;

        this.target = null;
    }
}
