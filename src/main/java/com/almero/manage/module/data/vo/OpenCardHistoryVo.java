/*
 * Response model for a paged list of card orders: total is a count, countmap gives one double per
 * client platform, and rows holds the orders themselves.
 */
package com.almero.manage.module.data.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class OpenCardHistoryVo extends BaseVo {

    public int total;
    public CountmapBean countmap;
    public List<RowsBean> rows;

    /**
     * Holds one double per client platform. SaleOrderListVo.SummapBean has the same fields except
     * miniApps.
     */
    public static class CountmapBean {

        public double pad;
        public double android;
        public double ios;
        public double pc;
        public double miniApps;
        public double ipad;
    }

    /**
     * Holds one order row. Amounts are split between double and int fields, so grademoney,
     * extractmoney, newaccountmoney, oldaccountmoney and discountmoney hold whole numbers only.
     */
    public static class RowsBean {

        public String orderno;
        public int vipcode;
        public int customercode;
        public String customername;
        public int deptcode;
        public String deptname;
        public int cardcode;
        public String cardname;
        public String cardtype;
        public double totalmoney;
        public double actualmoney;
        public int grademoney;
        public double commissionmoney;
        public String achieemps;
        public String createemp;
        public String paytype;
        public String ordertime;
        public String tel;
        public int orderstate;
        public int extractmoney;
        public int newaccountmoney;
        public int oldaccountmoney;
        /**
         * discountjson is kept as raw text, and nothing here parses it.
         */
        public String discountjson;
        public String masterid;
        public int online;
        public String ordersource;
        public String empname;
        public int discountmoney;
        public String days;
        public int result;
        public int count;
        public int vipdeptcode;
        public String vipdeptname;
        public String commissiontype;
        public String signature;
        public double cashmoney;
        public String orderdate;
        /**
         * giveitems has no element type, so readers must cast each item.
         */
        public List<?> giveitems;
    }
}
