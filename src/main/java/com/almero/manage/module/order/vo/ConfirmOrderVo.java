/*
 * Models an order as it comes back for confirmation. It holds the header amounts (order total,
 * actual money, discounts and one field per payment channel), the customer and department, the
 * coupon list, a price map and the order lines. actualmoney, ordertotalmoney, totaldiscountmoney
 * and originalactualmoney are doubles. The channel amounts and most discount amounts are ints, so
 * they carry whole units only. editactualmoney is a boxed Double, both here and on each line, so
 * it can hold null where the primitive amounts default to 0.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderVo extends BaseVo {

    /**
     * commentstate : 1
     * masterid : 396A3AB2-4877-42CA-BC4B-33E65CBB341B
     */

    public int commentstate;
    public String masterid;
    public double actualmoney;
    public int alipaymoney;
    public int birthdaydiscount;
    public int cashmoney;
    public String customername;
    public double ordertotalmoney;
    public String orderdate;
    public int unionpaymoney;
    /**
     * Each entry is a couponBean; the lower-case class name is used as it stands.
     */
    public List<couponBean> couponlist;
    public int vipdeptcode;
    public String viptype;
    public double totaldiscountmoney;
    public int oldaccountmoney;
    public String deptname;
    public int receivablesmoney;
    public int birthdaydiscountmoney;
    public int customercode;
    public int deptscore;
    public double originalactualmoney;
    public int deptdiscount;
    public int deptcode;
    public int newaccountmoney;
    public int wechatmoney;
    public List<DetailedlistBean> detailedlist;
    public String ordertime;
    public int restmoney;
    public String vipdeptname;
    public String orderno;
    /**
     * Boxed so that an absent edited amount can stay null instead of looking like 0.
     */
    public Double editactualmoney;
    public int emppricediscountmoney;
    /**
     * An int like the other discounts, so amounts with cents are not represented.
     */
    public int coupondiscountmoney;//优惠券抵扣
    public PriceMapBean priceMap;
    public boolean needEditPriceToken;


    /**
     * Serializable so a coupon can be passed on its own. In the sample the instancecode starts
     * with the couponcode 758, then an underscore. denomination and fullmoney are ints.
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
     * All amounts here are doubles, unlike the int discount fields in the header.
     */
    public static class PriceMapBean {

            /**
             *          leftDiscount: 0, leftActualAmount: 0, rightDiscount: 0, rightActualAmount: 0
             {
             originalAmount: 0，
             actualmoney: 0,
             finalDiscount: 0,
             remove:true
             }
             */

            public double leftActualAmount;
            public double originalAmount;
            public double leftDiscount;
            public double rightActualAmount;
            public double rightDiscount;
            public double actualmoney;
            public double finalDiscount;

        }

    /**
     * One order line. achierate and salerate are Strings such as "0.0900" and must be parsed
     * before any arithmetic. In the first sample, number 1 × price 3000 gives subtotal 3000. The
     * fields after the second sample block (editactualmoney, selectType, picode, piname,
     * consumelist) describe an item line.
     */
    public static class DetailedlistBean {
        /**
         * achierate : 0.0900
         * saleemp : 1168
         * number : 1
         * paytype : CHARGE
         * totalconsumenum : 0
         * originalactualmoney : 3000
         * subtotal : 3000
         * itemtype : 充值卡
         * actualmoney : 3000
         * salerate : 0.0500
         * storedcardusemoney : 0
         * achieemp : 455
         * price : 3000
         * storedCardOrderUseSituations  使用储值卡详情
         * salEmpname  销售 提成人
         * empname    服务提成人
         */

        public String achierate;
        public String saleemp;
        public int number;
        public String paytype;
        public int totalconsumenum;
        public double originalactualmoney;
        public double subtotal;
        public String itemtype;
        public double actualmoney;
        /**
         * commissionmoney and commisstype are not in either sample; commissionmoney is a double,
         * so it can hold cents.
         */
        public double commissionmoney;
        public String commisstype;
        public String salerate;
        public double storedcardusemoney;
        public String achieemp;
        public double price;
        /**
         * A single object rather than a list, so one line carries at most one stored-card usage
         * record.
         */
        public StoredCardOrderUseSituationsBean storedCardOrderUseSituations;
        public String salEmpname;
        public String empname;
        /**
         * consumelist : [{"consumetype":"STORED_TIMES","consumenum":2,"vipcodeorvipitemid":55,"orderno":"10148"}]
         * selectType : -1
         * picode : haskjjkl-35
         * number : 1
         * orderno : 10148
         * piname : 项目火山
         * itemtype : 项目
         * price : 40.12
         * subtotal : 40.12
         */

        public Double editactualmoney;
        public int selectType;
        public String picode;
        public String orderno;
        public String piname;
        // 使用次卡的数量
        public int storedcardusemoneychange;
        public String imgurl;
        /**
         * consumenum : 2
         * consumetype : STORED_TIMES
         * vipcodeorvipitemid : 55
         * vipcodeorvipitemname : aaaaa
         */

        public List<ConsumelistBean> consumelist;

        /**
         * Describes the stored card used on a line: its type, card code, card name and num.
         */
        public static class StoredCardOrderUseSituationsBean {
            public String type;
            public int vipcode;
            public String cardname;
            public int num;
        }

        /**
         * One consumption against a card or item id. In the sample, consumetype STORED_TIMES with
         * consumenum 2 takes two uses from id 55.
         */
        public static class ConsumelistBean {
            public String consumetype;// NORMAL 充值单 CHARGE
            public int vipcodeorvipitemid;
            public String orderno;
            public int consumenum;
            public String vipcodeorvipitemname;

        }
    }
}
