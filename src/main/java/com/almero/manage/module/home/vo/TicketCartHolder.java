/*
 * Wraps a list of cart entries as a CartHolder. The goods count adds up each entry's num, and a
 * null or empty list gives 0. The total and privilege amounts are fixed at zero. The sign is 1004,
 * the same value TicketCartImlHolder returns from getCartSign.
 */
package com.almero.manage.module.home.vo;

import java.util.List;

public class TicketCartHolder implements CartHolder {
    List<CartIml> list;

    public TicketCartHolder(List<CartIml> list) {
        this.list = list;
    }

    @Override
    public List<CartIml> getList() {
        return list;
    }

    @Override
    public int getGoodsNum() {
        int num = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CartIml iml = list.get(i);
                num += iml.num;
            }
        }
        return num;
    }

    @Override
    public double getTotalAmount() {

        return 0;
    }

    @Override
    public double getPrivilegeAmount() {
        return 0;
    }

    @Override
    public int getSign() {
        return 1004;
    }
}
