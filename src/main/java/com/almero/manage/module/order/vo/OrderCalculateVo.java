/*
 * A plain class, not a BaseVo, that carries the order number, customer and department, the actual
 * and edited amounts, the birthday discount value, the chosen coupon instance codes, and the lines
 * with the cards or items each one consumes. The second sample block shows the full shape, with
 * three lines and two coupons. The edited amounts are ints, both on the order and on each line, so
 * they hold whole units; 400 and 1000 in the samples.
 */
package com.almero.manage.module.order.vo;

import java.util.List;

public class OrderCalculateVo{
    public int customercode;
    public String orderno;
    public int deptcode;
    /**
     * itemtype : 疗程
     * achierate : 0.09
     * number : 2
     * piname : *斯丹兰镭射晶灵化妆水
     * price : 600
     * achieemp : 493
     * picode : 7H
     * consumelist : [{"consumetype":"COURSE_TIMES","vipcodeorvipitemid":2108}]
     * editactualmoney : 400
     */

    public int editactualmoney;
    public List<DetailedlistBean> detailedlist;
    public int birthdaydiscount;
    /**
     * deptcode : 2038
     * actualmoney : 2303
     * orderno : 11655
     * editactualmoney : 1000
     * customercode : 211
     * birthdaydiscount : 0
     * detailedlist : [{"itemtype":"疗程","achierate":"0.09","number":2,"piname":"*斯丹兰镭射晶灵化妆水","price":600,"achieemp":"493","picode":"7H","consumelist":[{"consumetype":"COURSE_TIMES","vipcodeorvipitemid":2108}]},{"itemtype":"疗程","achierate":"0.09","number":2,"piname":"项目套餐","price":100,"achieemp":"","picode":"7GD","consumelist":[]},{"itemtype":"疗程","achierate":"0.09","number":1,"piname":"五度国际防晒","price":1000,"achieemp":"455","picode":"7I","consumelist":[]}]
     * selectedcoupon : ["288_A25FDA06-0FC6-4B55-A710-7D416850CA88","758_A25FDA06-0FC6-4B55-A710-7D416850CA88"]
     */

    public double actualmoney;

    /**
     * Coupon instance codes, written like couponBean.instancecode: a code, an underscore, then an
     * id.
     */
    public List<String> selectedcoupon;
    /**
     * One line of the order. achierate is a String such as "0.09", and achieemp may be empty, as
     * in the sample's second line. The sample's price and piname have no field here.
     */
    public static class DetailedlistBean {
        public String itemtype;
        public String achierate;
        public int number;
        public String achieemp;
        public String picode;
        public int editactualmoney;
        /**
         * consumetype : COURSE_TIMES
         * vipcodeorvipitemid : 2108
         */

        public List<ConsumelistBean> consumelist;

        /**
         * consumenum is not in the sample, so for entries like the one shown it keeps its default
         * of 0.
         */
        public static class ConsumelistBean {
            public String consumetype;
            public int vipcodeorvipitemid;
            public int consumenum;
        }
    }


}
