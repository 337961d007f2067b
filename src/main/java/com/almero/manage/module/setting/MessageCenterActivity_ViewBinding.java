/*
 * Binds a MessageCenterActivity's RecyclerView and NestedRefreshLayout fields to views found by id
 * in the given root, and clears them on unbind. findRequiredViewAsType fails if a view is missing
 * or has another type, and names the field in the error. unbind throws IllegalStateException if it
 * is called again after the target is cleared.
 */
package com.almero.manage.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.manage.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
	protected T target;

	@UiThread
	public MessageCenterActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;
		target.mNestedRefreshLayout = null;

		this.target = null;
	}
}
