/*
 * Holds a count and a list of customer cards. Each CustomerCardsBean carries the card's prices,
 * counts, purchase and freeze dates, continuation settings and customer totals. It also holds
 * three nested lists: bound items, given items and stored-card discount configs. Every member is a
 * public mutable field with no methods, so nothing is checked or derived. Unset fields keep Java
 * defaults, except endDay.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class CardListVo extends BaseVo {

    /**
     * Kept apart from customerCards; nothing in this class ties it to the list's size, so the two
     * can differ.
     */
    public int total;
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<CustomerCardsBean> customerCards;

    /**
     * It and its three nested bean types implement Serializable, so one card can be serialized
     * with its item lists, provided the List objects assigned to it are serializable too.
     */
    public static class CustomerCardsBean implements Serializable{
        /**
         * Starts at -1 where every other int field here starts at 0, so a card whose endDay was
         * never set can be told apart from one set to 0.
         */
        public int endDay = -1;

        public String masterid;
        public int cardcode;
        public String cardname;
        public int cardprice;
        public int effectivedaynum;
        public int singleprice;
        public int countnum;
        public String remark;
        public int state;
        public String cardtype;
        public int continudiscount;
        public int countusenum;
        public int notdiscount;
        public int freemoney;
        public int freenum;
        public int freecoupon;
        public int continulowprice;
        public int continuenum;
        public int continueprice;
        public String continuelog;
        public int iscontinued;
        public String frozensdate;
        public String frozenedate;
        public int effectivemonthnum;
        public int bindsale;
        public int givemonthnum;
        public String effectivedate;
        public String imgurl;
        public int surplusday;
        public String purchasedate; //购买日期
        public String purchasetime; //购买时间
        public String newcarddate;//新开卡日期
        public String newcardtime;//新开卡时间
        public int usenum;//使用次数
        public int vipcode;//档案编号
        public int achievementcount;//累计消费次数
        public String customername;//顾客姓名
        public int customercode;//顾客编号
        /**
         * These three amounts are doubles while cardprice, singleprice and the other money fields
         * here are ints, so only these keep fractions.
         */
        public double money;//累计购卡充值任务
        public double nowcardprice;//当前拥有卡余额
        public double nextcardprice;//下一张卡价格

        public boolean isExpand;

        public int newmoney;
        public int oldmoney;

        public List<CardBindItemsBean> cardBindItems;
        public List<CardGiveItemsBean> cardGiveItems;
        public List<CustomerStoredCardPIConfigsBean> customerStoredCardPIConfigs;

        public static class CardBindItemsBean implements Serializable {

            public int id;
            public int vipcode;
            /**
             * A String here, while this file's CardGiveItemsBean and MemberCardDetailVo's bind
             * item hold itemcode as an int.
             */
            public String itemcode;
            public String itemname;
            public int saleprice;
            public int countnum;
            public int usednum;
            public int buylimit;
            public String imgurl;
            public int leftnum;
            public double averageprice;
            public int usedcount;
            public int monthlyachienum;
            public String effectiverange;
            public int usedtoday;
            public int tempNum;//剩余几次
        }

        public static class CardGiveItemsBean implements Serializable {

            public int id;
            public String masterid;
            public int vipcode;
            public int itemcode;
            public String itemname;
            public int itemprice;
            public int countnum;
            public String imgurl;
            public int effectivemonthnum;
            public int effectivedaynum;
            public String effectivedate;
            public String remark;
            public int usednum;
        }

        public static class CustomerStoredCardPIConfigsBean implements Serializable {

            public int id;
            public String masterid;
            public int cardcode;
            public String pitype;
            public String pirange;
            public String picode;
            public int gradecode;
            public String discounttype;
            public String name;
            public double pidiscount;
            public int vipcode;
        }
    }
}
