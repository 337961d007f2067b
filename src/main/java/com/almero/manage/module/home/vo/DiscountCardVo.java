/*
 * Carries a total count and a list of entries, each with a price, a discount price, a stock count,
 * a code and a type.
 */
package com.almero.manage.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class DiscountCardVo extends BaseVo {

    public int total;
    public List<ListBean> list;

    public static class ListBean {

        public int number;
        public String piname;
        public double piprice;
        public double discountprice;
        public int stocknum;
        public String picode;
        public String pitype;
    }
}
