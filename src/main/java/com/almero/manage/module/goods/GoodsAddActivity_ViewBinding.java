/*
 * Connects GoodsAddActivity's annotated fields to views found under the given root view. Clicks on
 * the upload frame, the switch image, the kind row and the save button are routed to
 * onViewClicked. The constructor assigns every field and listener at once; unbind reverses this by
 * clearing the fields, detaching the four listeners and dropping the target, and it may run only
 * once.
 */
package com.almero.manage.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class GoodsAddActivity_ViewBinding<T extends GoodsAddActivity> implements Unbinder {
    protected T target;

    /**
     * The four clickable views are kept so unbind can remove their listeners; two of them, the
     * kind row and the save button, have no field on the activity.
     */
    private View view2131755266;

    private View view2131755272;

    private View view2131755267;

    private View view2131755217;

    @UiThread
    public GoodsAddActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequired helpers throw with the quoted field name in the message if the id is
        // absent or of another type, so a mismatched layout fails here rather than at first use.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fl_upload, "field 'flUpload' and method 'onViewClicked'");
        target.flUpload = Utils.castView(view, R.id.fl_upload, "field 'flUpload'", FrameLayout.class);
        view2131755266 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.etIndustry = Utils.findRequiredViewAsType(source, R.id.et_industry, "field 'etIndustry'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
        target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
        view2131755272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_kind, "method 'onViewClicked'");
        view2131755267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        view2131755217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.flUpload = null;
        target.etName = null;
        target.tvKind = null;
        target.etCode = null;
        target.etPrice = null;
        target.etIndustry = null;
        target.ivOperate = null;

        // Listeners are removed before the references are dropped, so the views no longer reach
        // the activity through these anonymous listeners.
        view2131755266.setOnClickListener(null);
        view2131755266 = null;
        view2131755272.setOnClickListener(null);
        view2131755272 = null;
        view2131755267.setOnClickListener(null);
        view2131755267 = null;
        view2131755217.setOnClickListener(null);
        view2131755217 = null;

        this.target = null;
    }
}
