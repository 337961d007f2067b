/*
 * A cart entry that carries a list of member customer items, an add flag and a last count, and
 * reports cart sign 1004.
 */
package com.almero.manage.module.home.vo;

import java.util.List;

public class TicketCartImlHolder extends CartIml {
    public List<MemberVo.CustomeritemBean> list;
    public boolean isAdd;
    public int lastNum;

    public int getLastNum() {
        return lastNum;
    }

    public int getCount() {
        return (list == null ? 0 : list.size());
    }

    public int getItemCode() {
        // A null list yields 0; otherwise the first item's itemcode is reported for the whole
        // entry.
        return list == null ? 0 : list.get(0).itemcode;
    }

    @Override
    public int getCartSign() {
        return 1004;
    }
}
