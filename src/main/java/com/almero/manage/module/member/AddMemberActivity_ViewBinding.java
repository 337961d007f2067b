/*
 * Connects an add-member screen's views to its activity. The constructor looks up each required
 * view in the root view and stores it in the activity's fields. Clicks on the add button and on
 * the birthday, channel and staff rows all go to the one onViewClicked(View) method, which gets
 * the clicked view so it can tell them apart. unbind undoes all of this, nulling the fields and
 * removing the listeners, and it can run only once per binding.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class AddMemberActivity_ViewBinding<T extends AddMemberActivity> implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; unbind sets it to null, and that null is
     * what marks the binding as already cleared.
     */
    protected T target;

    /**
     * The four clickable views are kept so unbind can remove their listeners, even where the
     * activity has no field for the view.
     */
    private View view2131755233;
    private View view2131755222;
    private View view2131755225;
    private View view2131755229;

    @UiThread
    public AddMemberActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The quoted description goes into the exception thrown when the id is missing from the
        // layout or the view has a different type, so a layout change fails here, during binding.
        target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
        target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", EditText.class);
        target.tvMemberPhone = Utils.findRequiredViewAsType(source, R.id.tv_member_phone, "field 'tvMemberPhone'", EditText.class);
        target.tvMemberBirthday = Utils.findRequiredViewAsType(source, R.id.tv_member_birthday, "field 'tvMemberBirthday'", TextView.class);
        target.tvMemberChannel = Utils.findRequiredViewAsType(source, R.id.tv_member_channel, "field 'tvMemberChannel'", TextView.class);
        target.tvSelectStaff = Utils.findRequiredViewAsType(source, R.id.tv_select_staff, "field 'tvSelectStaff'", TextView.class);
        // The add button is looked up once as a plain View so the same instance can be cast into
        // the tvAdd field and also given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        view2131755233 = view;
        // The debouncing listener ignores a click that arrives before the main thread re-enables
        // clicks, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPromotionCode = Utils.findRequiredViewAsType(source, R.id.tv_promotion_code, "field 'tvPromotionCode'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", EditText.class);
        // The row containers have no field on the activity; they are looked up only so their
        // clicks reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.lay_member_birthday, "method 'onViewClicked'");
        view2131755222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_member_channel, "method 'onViewClicked'");
        view2131755225 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_select_staff, "method 'onViewClicked'");
        view2131755229 = view;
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
        // A second unbind call fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etCardNum = null;
        target.tvMemberName = null;
        target.tvMemberPhone = null;
        target.tvMemberBirthday = null;
        target.tvMemberChannel = null;
        target.tvSelectStaff = null;
        target.tvAdd = null;
        target.tvPromotionCode = null;
        target.tvNote = null;

        // Each listener is removed before the reference is dropped, because the anonymous listener
        // holds the activity and would otherwise keep it reachable through the view.
        view2131755233.setOnClickListener(null);
        view2131755233 = null;
        view2131755222.setOnClickListener(null);
        view2131755222 = null;
        view2131755225.setOnClickListener(null);
        view2131755225 = null;
        view2131755229.setOnClickListener(null);
        view2131755229 = null;

        // Cleared last, after every field and listener, so the null check above holds only once
        // all of the cleanup has run.
        this.target = null;
    }
}
