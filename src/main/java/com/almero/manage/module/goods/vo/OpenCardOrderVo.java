/*
 * Holds a list response of card-opening orders: a total and rows. Each row carries order,
 * customer, payment, card and commission fields, plus a typed list of commissions.
 */
package com.almero.manage.module.goods.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class OpenCardOrderVo extends BaseVo {

    public int total;
    public List<RowsBean> rows;

    /**
     * Unlike the beans in CardDetailVo, rows are not Serializable, so they cannot go into a Bundle
     * as Serializable extras.
     */
    public static class RowsBean {

        public String orderno;
        public int orderstate;
        public String orderdate;
        public String ordertime;
        public int vipcode;
        public String customername;
        public String masterid;
        public int vipdeptcode;
        public String vipdeptname;
        public String icourl;
        public String tel;
        public int customercode;
        /**
         * Money fields here are declared int, while CardDetailVo uses double for card prices.
         */
        public int totalmoney;
        public int actualmoney;
        public String reversedate;
        public String reversetime;
        public int cashmoney;
        public int newaccountmoney;
        public int oldaccountmoney;
        public int grademoney;
        public int discountmoney;
        public int commissionmoney;
        public String commissiontype;
        /**
         * totalMoeny is a separate field from totalmoney, and nothing here links the two.
         */
        public int totalMoeny;
        public String signature;
        public String source;
        public int result;
        public String empname;
        public String days;
        public String paytype;
        public String createemp;
        public int deptcode;
        public String deptname;
        public int extractmoney;
        public String activitytype;
        public String activitycode;
        public String sourceorderno;
        public String storereturnno;
        public int cardcode;
        public String achieemps;
        public String cardname;
        public String imgurl;
        public int count;
        public int online;
        public String ordersource;
        public String remark;
        public String cardtype;
        public int packagecard;
        public String saleacrate;
        public String salerate;
        /**
         * Kept as raw text; nothing in this class parses it.
         */
        public String discountjson;
        public List<CommissionsBean> commissions;
        /**
         * Untyped lists; their entries need casting before use.
         */
        public List<?> employeeAchievementCommissionDetails;
        public List<?> giveproducts;
        public List<?> giveitems;

        /**
         * One commission record. businesstime is a long, while the row's date and time are
         * strings.
         */
        public static class CommissionsBean {

            public String orderno;
            public int totalcommission;
            public long businesstime;
            public String empname;
            public String ordertype;
        }
    }


}
