// Stand-in for the wrapper framework's WrapperSwipeActivity (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import com.easyder.wrapper.base.presenter.MvpBasePresenter;

/**
 * A screen left with back; the app uses nothing beyond WrapperMvpActivity.
 */
public abstract class WrapperSwipeActivity<P extends MvpBasePresenter> extends WrapperMvpActivity<P> {
}
