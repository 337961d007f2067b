/*
 * Models a sold-details response: order header fields, a priceMap breakdown of totals, applied
 * coupon names, and a data list of line items. Each line item can carry its own consumelist of
 * card usages. Fields are plain public members with no behavior; order-level amounts in priceMap
 * are doubles, while most line amounts are ints.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

//已售明细
public class SoldNoteDetailsVo extends BaseVo {

    public String orderno;
    public String customername;
    public int itemdiscount;    //项目优惠
    public int productdiscount;  //产品优惠
    public int totlenum;    //总提成人
    public String ordertime;
    public String imgurl;
    public int orderstate;
    public boolean editachievement;
    /**
     * Order totals split into original, left-side, right-side and final figures. Each is held as a
     * double.
     */
    public PriceMapBean priceMap;
    /**
     * Only coupon names are kept; the class name is lowercase and is referenced as written.
     */
    public List<couponBean> coupon;
    public String paytype;

    /**
     * Line items of the order, one entry per sold item.
     */
    public List<DataBean> data;

    public static class PriceMapBean {
        public double actualmoney;
        public double originalAmount; //原价格总计
        public double leftDiscount; //左数优惠
        public double leftActualAmount; //左数实付
        public double rightDiscount; //右数优惠
        public double rightActualAmount; //右数实付
        public double finalDiscount; //最终优惠
    }

    public static class couponBean {
        public String couponname;
    }

    public static class DataBean {
        public String achieemp;
        public String achierate;
        public int actualmoney;
        public String brandname;
        public int commissionmoney;
        public String commisstype;
        public int editactualmoney;
        public List<?> emplist;
        public String saleemp;
        public String saleempnames;
        public String salerate;
        public int stocknum;
        public int subtotal;
        public int totalconsume;
        public int totleprice;
        public String empname;
        public String piname;
        public String orderdate;
        public String orderno;
        public int orderstate;
        public String itemtype;
        public String returnorderno;
        public int returnorderstate;
        public int originalactualmoney;
        public String masterid;
        public String groupname;
        public int totalconsumenum;
        public int totalDiscountAmount;
        public String imgurl;
        /**
         * Same-named field that SmallTicketVo parses as JSON to find coupon usage. Here it is
         * stored as raw text.
         */
        public String promotiondetail;


        public String picode;
        public int id;
        /**
         * Unlike the int amounts around it, the unit price is a double, so it can hold fractions.
         */
        public double price; //单价
        public int number;
        public List<ConsumelistBean> consumelist;


        /**
         * One card usage counted against the line item, linked to it through detailid.
         */
        public static class ConsumelistBean {
            public int itemcode;
            public String consumetype;
            public String vipcodeorvipitemname;
            public String commissiontype;
            public int commissionmoney; //项目提成金额
            public int consumenum; //次数
            public int newmoneycard; //余额
            public int perprice; //单价
            public String masterid;
            public int id;
            public int detailid;
            public int vipcodeorvipitemid;
            public String orderno;
        }
    }

}
