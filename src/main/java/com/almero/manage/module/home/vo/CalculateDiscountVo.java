/*
 * Holds the result of a discount calculation: overall money and usemoney amounts, a vipcode, and
 * one DetailedlistBean per line with its quantity, stock, sale price and discount price.
 */
package com.almero.manage.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class CalculateDiscountVo extends BaseVo {

    public double money;
    public double usemoney;
    public int vipcode;
    public List<DetailedlistBean> detailedlist;

    public static class DetailedlistBean {

        public int stocknum;
        public String piname;
        public double saleprice;
        public String itemtype;
        public double discountprice;
        public String imgurl;
        public int number;
        public String picode;
    }
}
