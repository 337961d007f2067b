/*
 * Binds the ZXingView with id zxingview to ZXingActivity's mZxingView field and clears that field
 * on unbind.
 */
package com.almero.manage.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.almero.manage.R;

public class ZXingActivity_ViewBinding<T extends ZXingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZXingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks the id or the view is not a ZXingView.
    target.mZxingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZxingView'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mZxingView = null;

    this.target = null;
  }
}
