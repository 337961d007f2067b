package com.almero.manage.module.basic.presenter;

import com.easyder.wrapper.base.presenter.MvpBasePresenter;

/**
 * The presenter of most screens: the framework's requests against ApiConfig.HOST.
 */
public class CommonPresenter extends MvpBasePresenter {
}
