package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * Shares the coupon and price-map shapes with ConfirmOrderVo, but totaldiscountmoney and the line
 * amounts other than the commission are ints here.
 */
public class OrderSuccessVo extends BaseVo {

    /**
     * commentstate : 1
     * masterid : 3ABA7446-BBB1-4255-A9F0-0C76D1E72483
     */

    public int commentstate;
    public String masterid;
    public double actualmoney;
    public int alipaymoney;
    public int birthdaydiscount;
    public int cashmoney;
    public int itemnum;
    public int deptcode2;
    public int totaldiscountmoney;
    public int deptscore;
    public String deptname;
    public String orderdate;
    public int unionpaymoney;
    public String emp;
    public List<couponBean> couponlist;
    public String deptname2;
    public double originalactualmoney;
    public double ordertotalmoney;
    /**
     * Plain Object because the sample shows null. A cast is needed before any arithmetic.
     */
    public Object editactualmoney;
    public int emppricediscountmoney;
    public int oldaccountmoney;
    public int birthdaydiscountmoney;
    public String online;
    public int deptcode;
    public int newaccountmoney;
    public int wechatmoney;
    public List<DetailedlistBean> detailedlist;
    public String ordertime;
    public String orderno;
    public int restmoney;
    public int orderstate;
    public String ordersource;
    public String totalpromotion;
    public int productnum;
    public int receivablesmoney;
    public int deptdiscount;
    public PriceMapBean priceMap;

    /**
     * A separate class from ConfirmOrderVo.couponBean with the same fields, so a value of one
     * cannot be assigned to the other.
     */
    public static class couponBean implements Serializable{


            /**
             * instancecode : 758_A25FDA06-0FC6-4B55-A710-7D416850CA88
             * effectivedaynum : 0
             * superposition : 0
             * showname : 无门槛、所有门店、3个月有效期
             * couponcode : 758
             * effectiverangename : 通用
             * brand : 通用
             * coupontype : 平台券
             * type : 2
             * effectiverange : 0
             * denomination : 2000
             * masterid : 288
             * fullmoney : 0
             * enddate : 2018-08-07
             * adddate : 2018-05-08
             * couponname : 现金券
             */

            public String instancecode;
            public int effectivedaynum;
            public int superposition;
            public String showname;
            public int couponcode;
            public String effectiverangename;
            public String brand;
            public String coupontype;
            public int type;
            public int denomination;
            public String masterid;
            public int fullmoney;
            public String enddate;
            public String adddate;
            public String couponname;

    }

    /**
     * Discounts are ints and amounts are doubles here, while ConfirmOrderVo.PriceMapBean uses
     * doubles throughout.
     */
    public static class PriceMapBean {
            /**
             * leftDiscount : 0
             * finalDiscount : 0
             * leftActualAmount : 0
             * rightDiscount : 0
             * originalAmount : 0
             * rightActualAmount : 0
             * actualmoney : 0
             */

            public int leftDiscount;
            public int finalDiscount;
            public double leftActualAmount;
            public int rightDiscount;
            public double originalAmount;
            public double rightActualAmount;
            public double actualmoney;

    }

    /**
     * Line amounts are ints, but the commission may have cents (9.09 in the sample). In the
     * sample, number 2 × price 50 gives subtotal 100.
     */
    public static class DetailedlistBean {

        /**
         * achierate : 0.0500
         * masterid : 3ABA7446-BBB1-4255-A9F0-0C76D1E72483
         * number : 2
         * originalactualmoney : 100
         * subtotal : 100
         * itemtype : 套餐项目
         * actualmoney : 100
         * editactualmoney : null
         * piname : 项目套餐
         * achieemp :
         * price : 50
         * id : 14
         * picode : 7GD
         * commissionmoney : 9.09
         * commisstype : PRICE_ONCE
         * orderno : 10596
         * promotiondetail :
         */

        public String achierate;
        public String masterid;
        public int number;
        public int originalactualmoney;
        public int subtotal;
        public String itemtype;
        public int actualmoney;
        public Object editactualmoney;
        public String piname;
        public String imgurl;
        public String achieemp;
        public int price;
        public int id;
        public String picode;
        public double commissionmoney;
        public String commisstype;
        public String orderno;
        public String promotiondetail;
        public int totalconsumenum;
        /**
         * consumetype : COURSE_TIMES
         * vipcodeorvipitemid : 6128
         * consumenum : 2
         */

        public List<ConsumelistBean> consumelist;
        public static class ConsumelistBean {
            public String consumetype;
            public int vipcodeorvipitemid;
            public int consumenum;

        }
    }
}
