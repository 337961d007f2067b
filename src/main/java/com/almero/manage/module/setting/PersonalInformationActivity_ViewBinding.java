/*
 * Binds the six profile views of a PersonalInformationActivity to its fields by id: the rounded
 * avatar image and five text views. Each lookup fails with the field name in its message when the
 * view is missing or has another type. unbind nulls all six fields and then the target, so a
 * second call hits the null check and throws IllegalStateException.
 */
package com.almero.manage.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.R;

public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity> implements Unbinder {
	protected T target;

	@UiThread
	public PersonalInformationActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", SelectableRoundedImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
		target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
		target.tvShoper = Utils.findRequiredViewAsType(source, R.id.tv_shoper, "field 'tvShoper'", TextView.class);
		target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivHeader = null;
		target.tvName = null;
		target.tvPhone = null;
		target.tvBirthday = null;
		target.tvShoper = null;
		target.tvPost = null;

		this.target = null;
	}
}
