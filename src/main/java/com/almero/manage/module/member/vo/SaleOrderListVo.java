/*
 * Holds a count and a list of sale orders, each with customer, store, counts, money totals, states
 * and a nested list of order lines. Nothing is computed, so no total is checked against its lines.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class SaleOrderListVo extends BaseVo {

    public int total;
    public List<DataBean> data;

    public static class DataBean {
        public String orderno;
        public int customercode;
        public String customername;
        public String orderdate;
        public String ordertime;
        public String deptname;
        public int itemnum;
        public int productnum;
        /**
         * Money fields mix types: actualmoney is a double while the other order totals are ints,
         * and the line bean repeats the pattern.
         */
        public int ordertotalmoney;
        public int totaldiscountmoney;
        public double actualmoney;
        public int editactualmoney;
        public int originalactualmoney;
        public int orderstate;
        public int commentstate; //点评状态
        public int deptcode;
        public String deptname2;
        public int deptcode2;
        public String tel;
        /**
         * Null until assigned.
         */
        public List<DetailedlistBean> detailedlist;

        public static class DetailedlistBean {

            public String itemtype;
            public String imgurl;
            public String piname;
            public String empname;
            public String achieemp;
            public double price;
            public String achierate;
            public int number;
            public int subtotal;
            public double actualmoney;
            public int totalDiscountAmount;
            public int editactualmoney;
            public int originalactualmoney;
            public String returnorderno;
            public int returnorderstate;
            public String picode;
        }
    }
}
