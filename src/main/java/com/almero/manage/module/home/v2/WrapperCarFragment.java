/*
 * Adds two cart hooks to the status fragment: in the shown subclasses, onCartChanged reloads the
 * list and notifyCartChanged tells HomeActivity_v2 about a cart edit.
 */
package com.almero.manage.module.home.v2;

import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.almero.manage.module.basic.presenter.CommonPresenter;

public abstract class WrapperCarFragment<P extends CommonPresenter> extends WrapperStatusFragment<P> {
    public abstract void onCartChanged();

    public abstract void notifyCartChanged();



}
