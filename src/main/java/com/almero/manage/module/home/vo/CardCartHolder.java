/*
 * Implements CartHolder over a list of CartIml entries and reports SIGN_CARD as its sign.
 * getGoodsNum adds the inherited num of every entry, whatever its type. getTotalAmount adds
 * saleprice times num, via DoubleUtil.mul and DoubleUtil.sum, only for entries that are
 * CardBindItemsBean. A null or empty list yields zero for both, and the savings figure is always
 * zero.
 */
package com.almero.manage.module.home.vo;

import com.almero.manage.utils.DoubleUtil;

import java.util.List;

public class CardCartHolder implements CartHolder {
    List<CartIml> list;

    public CardCartHolder(List<CartIml> list) {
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
                // Entries of any other CartIml subtype add nothing to the total but still count in
                // getGoodsNum, so the count and the total can cover different entries.
                if (dao instanceof MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) {
                    double payMoney = DoubleUtil.mul(((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) dao).saleprice, dao.num);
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
        return SIGN_CARD;
    }
}
