/*
 * Response model for a sales order list: a total, a summap of per-platform doubles, and the
 * orders, which sit under data rather than rows.
 */
package com.almero.manage.module.data.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class SaleOrderListVo extends BaseVo {

    public int total;
    public SummapBean summap;
    public List<DataBean> data;

    /**
     * Has the same platform fields as OpenCardHistoryVo.CountmapBean, minus miniApps.
     */
    public static class SummapBean {

        public double pad;
        public double android;
        public double ios;
        public double pc;
        public double ipad;
    }

    /**
     * Holds one order line. totleprice, price, subtotal, commissionmoney and totalDiscountAmount
     * are ints, while actualmoney and totalconsume are doubles.
     */
    public static class DataBean {

        public String orderno;
        public String customername;
        public int totleprice;
        public String tel;
        public String orderdate;
        public String ordertime;
        public String commisstype;
        public int commissionmoney;
        public int orderstate;
        public String ordersource;
        public int editactualmoney;
        public int originalactualmoney;
        public String achieemp;
        public String achieempnames;
        public int id;
        public String groupname;
        public double actualmoney;
        public String masterid;
        public int number;
        public String imgurl;
        public int returnorderstate;
        public String empname;
        public String piname;
        public String picode;
        public double totalconsume;
        public int totalconsumenum;
        public String returnorderno;
        public int stocknum;
        public int subtotal;
        public String brandname;
        public int price;
        public String itemtype;
        public int totalDiscountAmount;
        /**
         * achierate and promotiondetail are kept as plain text.
         */
        public String achierate;
        public String promotiondetail;
        /**
         * consumelist and emplist have no element type, so readers must cast each entry.
         */
        public List<?> consumelist;
        public List<?> emplist;
    }
}
