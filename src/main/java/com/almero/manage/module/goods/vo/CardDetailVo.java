/*
 * Holds one card detail response: the card with its prices, settings and bound items, an area list
 * of departments, and an untyped deptcodeSet. The nested beans implement Serializable, so each can
 * be put into a Bundle or Intent extra on its own.
 */
package com.almero.manage.module.goods.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class CardDetailVo extends BaseVo {

    /**
     * Card settings and prices; cardprice and continulowprice are doubles and may carry fractions.
     */
    public CardBean card;
    public List<ArealistBean> arealist;
    /**
     * The element type is not declared, so entries must be cast before use.
     */
    public List<?> deptcodeSet;

    public static class CardBean implements Serializable {

        public int cardcode;
        public String cardtype;
        public String cardname;
        public String imgurl;
        public double cardprice;
        public int effective;
        public double continulowprice;
        public String effectiverangename;
        public String commissiontype;
        public double commissionmoney;
        public int state;
        public int smallstate;
        public int iscontinued;
        public String masterid;
        public String addemp;
        public String adddatetime;
        public String modifyemp;
        public String modifydatetime;
        public int delflag;
        public int salenum;
        public int vsalenum;
        public String discountedType;
        public int bindsale;
        public int give;
        public int notdiscount;
        public int issale;
        public int svsNum;
        /**
         * Items bound to this card, each with its count and prices; the lists after this one are
         * untyped.
         */
        public List<CardBindItemsBean> cardBindItems;
        public List<?> giveitems;
        public List<?> giveproducts;
        public List<?> storedCardSendCoupons;
        public List<?> cardGiveCards;

        /**
         * A bound item keeps its own cardcode and itemcode as ints, along with averageprice and
         * saleprice as doubles.
         */
        public static class CardBindItemsBean implements Serializable{
            public int id;
            public int cardcode;
            public int itemcode;
            public String itemname;
            public String commissiontype;
            public String imgurl;
            public double averageprice;
            public double saleprice;
            public int countnum;
            public int monthlyachienum;
        }
    }

    /**
     * A department entry; grade, level and sort are plain ints, and no range is checked here.
     */
    public static class ArealistBean implements Serializable {

        public int deptcode;
        public String deptname;
        public int parentcode;
        public String masterid;
        public int grade;
        public String addemp;
        public String adddatetime;
        public String modifyemp;
        public String modifydatetime;
        public int delflag;
        public int discount;
        public int appointment;
        public String path;
        public int score;
        public String tel;
        public int level;
        public String nature;
        public String leaf; //叶子
        public int sort;
    }
}
