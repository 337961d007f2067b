package com.almero.manage.module.basic.presenter;

import com.easyder.wrapper.base.presenter.MvpBasePresenter;

/**
 * The presenter of the goods, register and pay screens. Its onError is the framework's, which
 * PayPresenter overrides for refused payments.
 */
public class CustomerPresenter extends MvpBasePresenter {
}
