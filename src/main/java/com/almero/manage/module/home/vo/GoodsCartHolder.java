/*
 * Implements CartHolder for entries whose sign is SIGN_GOODS. getGoodsNum adds the inherited num
 * of every entry. getTotalAmount adds saleprice times num, via DoubleUtil.mul and DoubleUtil.sum,
 * only for GoodsVo.DataBean entries. A null or empty list gives zero for both, and
 * getPrivilegeAmount always returns zero.
 */
package com.almero.manage.module.home.vo;

import com.almero.manage.utils.DoubleUtil;

import java.util.List;

public class GoodsCartHolder implements CartHolder {
    List<CartIml> list;

    public GoodsCartHolder(List<CartIml> list) {
        this.list = list;
    }

    @Override
    public List<CartIml> getList() {
        return list;
    }

    @Override
    public int getGoodsNum() {
        int goodsNumber = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                goodsNumber += list.get(i).num;
            }
        }
        return goodsNumber;
    }

    @Override
    public double getTotalAmount() {
        double totalAmount = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CartIml dao = list.get(i);
                // Other CartIml subtypes are skipped here, so they add to the goods count but not
                // to the total.
                if (dao instanceof GoodsVo.DataBean) {
                    double payMoney = DoubleUtil.mul(((GoodsVo.DataBean) dao).saleprice, dao.num);
                    totalAmount = DoubleUtil.sum(totalAmount, payMoney);
                }
            }
        }
        return totalAmount;
    }

    @Override
    public double getPrivilegeAmount() {
        return 0;
    }

    @Override
    public int getSign() {
        return SIGN_GOODS;
    }
}
