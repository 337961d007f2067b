/*
 * Binds the RichText field tvContext of a MessageCenterDetailActivity to the view with id
 * tv_context, and nulls it on unbind. A second unbind throws IllegalStateException because the
 * target is already null.
 */
package com.almero.manage.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;
import com.almero.manage.utils.richtext.RichText;

public class MessageCenterDetailActivity_ViewBinding<T extends MessageCenterDetailActivity> implements Unbinder {
	protected T target;

	@UiThread
	public MessageCenterDetailActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", RichText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvContext = null;

		this.target = null;
	}
}
