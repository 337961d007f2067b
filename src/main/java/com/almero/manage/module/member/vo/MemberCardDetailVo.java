/*
 * Holds one card's detail: an overall sumbalance and a CardBean with the card's prices, counts,
 * dates and continuation settings. The CardBean also holds two nested lists, one of bound items
 * and one of given items. All members are public fields without methods, so values are read and
 * written directly and nothing is validated or computed here. Unlike the matching beans in
 * CardListVo, none of the nested bean classes implements Serializable.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * FileName: MemberCardDetailVo
 * desc:  卡详情
 */
public class MemberCardDetailVo extends BaseVo {

    /**
     * An int, while nextcardprice and nowcardprice inside the card are doubles, so this field
     * holds whole numbers only.
     */
    public int sumbalance;
    public CardBean card;


    public static class CardBean {

        public int customercode;
        public String customername;
        public int cardcode;
        public int state;
        public String cardtype;
        public String masterid;
        public String cardname;
        public String imgurl;
        public int cardprice;
        /**
         * Gift details as one raw text value; the typed cardGiveItems list sits beside it and
         * nothing here keeps the two in step.
         */
        public String givejson;
        public int notdiscount;
        public int freemoney;
        public int freenum;
        public int freecoupon;
        public int continudiscount;
        public int continulowprice;
        public int continuenum;
        public int continueprice;
        public String continuelog;
        public int iscontinued;
        public String remark;
        public int svsNum;
        public int bindsale;
        public int newmoney;
        public int oldmoney;
        public double nextcardprice;
        public double nowcardprice;
        public String purchasedate;
        public String purchasetime;
        public String newcarddate;
        public String newcardtime;
        public String frozensdate;
        public String frozenedate;
        public int countnum;
        public int countusenum;
        public int singleprice;
        public int achievementcount;
        public int surplusday;
        public int givemonthnum;
        public String effectivedate;
        public int effectivemonthnum;
        public int effectivedaynum;
        public int usenum;
        public int vipcode;
        /**
         * Both lists are null until assigned.
         */
        public List<CardBindItemsBean> cardBindItems;
        public List<CardGiveItemsBean> cardGiveItems;

        public static class CardBindItemsBean {

            public int id;
            public int vipcode;
            /**
             * An int here, while CardListVo's bind item holds itemcode as a String, so copying
             * between the two needs a conversion.
             */
            public int itemcode;
            public String itemname;
            public double averageprice;
            public int saleprice;
            public int countnum;
            public int buylimit;
            public int usednum;
            public int usedcount;
            public int usedtoday;
            public int leftnum;
            public int monthlyachienum;
            public String imgurl;
            public String effectiverange;
        }

        public static class CardGiveItemsBean {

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
    }
}
