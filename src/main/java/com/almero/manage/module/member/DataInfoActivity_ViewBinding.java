/*
 * Wires a member data screen's views into its activity. The constructor looks up each required
 * view by id, stores the typed views in the activity's fields, and attaches click listeners that
 * all forward to the single onViewClicked(View) handler. It also keeps its own references to the
 * clicked views so unbind can detach their listeners. unbind reverses all of this: it clears every
 * field it set, removes the eight listeners and drops the activity reference, and it may run only
 * once per binding.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.R;

/**
 * T is bound to DataInfoActivity, so the activity's package-visible view fields and
 * onViewClicked(View) can be set and called directly.
 */
public class DataInfoActivity_ViewBinding<T extends DataInfoActivity> implements Unbinder {
    protected T target;
    /**
     * Each of these private fields holds a view that got a click listener, kept only so unbind can
     * remove it; the last two views are never written into the activity.
     */
    private View ivAvatarView;
    private View llAvatarView;
    private View tvNameView;
    private View tvSexView;
    private View tvBirthdayView;
    private View tvNoteView;
    private View llMemberLeverView;
    private View llCardNumView;

    @UiThread
    public DataInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", SelectableRoundedImageView.class);
        ivAvatarView = view;
        // The clicked view is passed through so the one shared onViewClicked can tell the eight
        // sources apart by id, and the debouncing listener drops clicks that arrive right after
        // one it has just passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAvatar, "field 'llAvatar' and method 'onViewClicked'");
        target.llAvatar = Utils.castView(view, R.id.llAvatar, "field 'llAvatar'", LinearLayout.class);
        llAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
        target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
        tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSex, "field 'tvSex' and method 'onViewClicked'");
        target.tvSex = Utils.castView(view, R.id.tvSex, "field 'tvSex'", TextView.class);
        tvSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'onViewClicked'");
        target.tvBirthday = Utils.castView(view, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
        tvBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These six text views only display data: each is looked up and type-checked in one step
        // and gets no listener, so unbind only has to null them.
        target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
        target.tvMemberLever = Utils.findRequiredViewAsType(source, R.id.tv_member_lever, "field 'tvMemberLever'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_goods_discount, "field 'tvDiscount'", TextView.class);
        target.tvProjectDiscount = Utils.findRequiredViewAsType(source, R.id.tv_project_discount, "field 'tvProjectDiscount'", TextView.class);
        target.tvCardDiscount = Utils.findRequiredViewAsType(source, R.id.tv_card_discount, "field 'tvCardDiscount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_note, "field 'tvNote' and method 'onViewClicked'");
        target.tvNote = Utils.castView(view, R.id.tv_note, "field 'tvNote'", TextView.class);
        tvNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two rows below are click targets only; no activity field receives them, which is why
        // their error messages name just the method.
        view = Utils.findRequiredView(source, R.id.ll_member_lever, "method 'onViewClicked'");
        llMemberLeverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_card_num, "method 'onViewClicked'");
        llCardNumView = view;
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
        // A second call finds target already null and throws, instead of dereferencing listener
        // views that the first call set to null.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After unbind the activity must not touch these fields, since every one of them is null
        // from here on.
        target.ivAvatar = null;
        target.llAvatar = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvBirthday = null;
        target.tvCardNum = null;
        target.tvShop = null;
        target.tvMemberLever = null;
        target.tvDiscount = null;
        target.tvProjectDiscount = null;
        target.tvCardDiscount = null;
        target.tvNote = null;

        // Each anonymous listener holds the target, so removing it breaks the link from the view
        // back to the activity.
        ivAvatarView.setOnClickListener(null);
        ivAvatarView = null;
        llAvatarView.setOnClickListener(null);
        llAvatarView = null;
        tvNameView.setOnClickListener(null);
        tvNameView = null;
        tvSexView.setOnClickListener(null);
        tvSexView = null;
        tvBirthdayView.setOnClickListener(null);
        tvBirthdayView = null;
        tvNoteView.setOnClickListener(null);
        tvNoteView = null;
        llMemberLeverView.setOnClickListener(null);
        llMemberLeverView = null;
        llCardNumView.setOnClickListener(null);
        llCardNumView = null;

        // This is cleared last, so it also serves as the already-unbound marker checked at the top
        // of unbind.
        this.target = null;
    }
}
