/*
 * Connects the invitation activity's annotated view fields to views in a layout and releases them
 * again. The constructor finds each view by id, checks its type and stores it in the matching
 * field of the target. unbind sets those fields and the stored target to null, and can succeed
 * only once per binding.
 */
package com.almero.manage.module.basic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.R;

public class InvitationFriendsActivity_ViewBinding<T extends InvitationFriendsActivity>
        implements Unbinder {
    protected T target;

    @UiThread
    public InvitationFriendsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing or the view has
        // another type, so layout ids and field types must stay in step.
        target.mRlIf = Utils.findRequiredViewAsType(source, R.id.rl_if, "field 'mRlIf'", RelativeLayout.class);
        target.ivIfUserHead = Utils.findRequiredViewAsType(source, R.id.iv_if_user_head, "field 'ivIfUserHead'", SelectableRoundedImageView.class);
        target.tvIfUserName = Utils.findRequiredViewAsType(source, R.id.tv_if_user_name, "field 'tvIfUserName'", TextView.class);
        target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
        target.mIvIfQrcode = Utils.findRequiredViewAsType(source, R.id.iv_if_qrcode, "field 'mIvIfQrcode'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tvSlogan'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mRlIf = null;
        target.ivIfUserHead = null;
        target.tvIfUserName = null;
        target.tvInvitationCode = null;
        target.mIvIfQrcode = null;
        target.tvShopName = null;
        target.tvSlogan = null;

        this.target = null;
    }
}
