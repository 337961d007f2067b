/*
 * Lets the cart handle each category list the same way: each holder returns its entries, their
 * summed quantity, the pay total, the savings and one of the sign constants below.
 */
package com.almero.manage.module.home.vo;

import java.util.List;

public interface CartHolder {

    /**
     * The same constants are returned by getCartSign of the CartIml subclasses, so one value marks
     * both a holder and its entries.
     */
    int SIGN_PROJECT = 1001;
    int SIGN_GOODS = 1002;
    int SIGN_CARD = 1003;
    int SIGN_TICKET = 1004;
    int SIGN_PACKAGE = 1005;

    List<CartIml> getList();

    /**
     * @return 总共购买大件数量
     */
    int getGoodsNum();

    /**
     * @return 购物车支付总额
     */
    double getTotalAmount();

    /**
     * @return 用户可省
     */
    double getPrivilegeAmount();

    int getSign();
}
