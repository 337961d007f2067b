package com.almero.manage.module.home.ui;

import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.almero.manage.module.basic.event.OrderIml;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.vo.CartHolder;

/**
 * 封装一些对外接口
 */

public abstract class WrapperItemFragment<P extends CommonPresenter> extends WrapperStatusFragment<P> {
    /**
     * 购物车变化
     */
    public abstract void onCartChanged(boolean isChecked, int tag, OrderIml orderIml);

    /**
     * 取出购物车开单选商品
     */
    public abstract CartHolder getCartData();

    /**
     * 刷新购物车
     */
    public abstract void notifyCartChanged();
}
