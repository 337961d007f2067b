/*
 * Holds the member data returned in one response: base profile, expired and valid cards, coupons,
 * customer items and stored-value cards. Several nested beans extend CartIml so they can go
 * straight into cart holders. CustomeritemBean carries SIGN_TICKET, and CardBindItemsBean carries
 * SIGN_CARD and is the only type CardCartHolder prices. ValidlistBean builds on the adapter
 * library's AbstractExpandableItem and MultiItemEntity, so a valid card can be shown as an
 * expandable row of item type 0 with its bound items as rows of item type 1. Money fields use a
 * mix of int, double and String, so every field's type has to be checked before doing arithmetic
 * on it.
 */
package com.almero.manage.module.home.vo;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class MemberVo extends BaseVo {

    /**
     * Relies on the nested beans' own toString; only BaseinfoBean overrides it, so the other beans
     * print as class name and hash. storedcard is left out of this text.
     */
    @Override
    public String toString() {
        return "MemberVo{" +
                "baseinfo=" + baseinfo +
                ", expirecard=" + expirecard +
                ", validcard=" + validcard +
                ", coupon=" + coupon +
                ", customeritem=" + customeritem +
                '}';
    }

    public BaseinfoBean baseinfo;
    public ExpirecardBean expirecard;
    public ValidcardBean validcard;
    public CouponBean coupon;
    public List<CustomeritemBean> customeritem;
    public storedcardBean storedcard;

    /**
     * Holds the member's stored-value cards as a count plus a list. Each card keeps money,
     * cardprice and continuelowprice as doubles, and state, version and iscontinue as ints.
     */
    public static class storedcardBean {

        public int storedcardcount;
        public List<storedcardlistBean> storedcardlist;

        public static class storedcardlistBean {

            public String cardtype;
            public String refundcarddate;
            public String refundcardtime;
            public String newcardtime;
            public String refundcardremark;
            public String newcarddate;
            public String masterid;
            public int vipcode;
            public double continuelowprice;
            public int iscontinue;
            public double money;
            public int customercode;
            public String customername;
            public int version;
            public int cardcode;
            public String cardname;
            public int state;
            public double cardprice;
            /**
             * Element type is left open, so any code that reads these lists must check and cast
             * each element itself.
             */
            public List<?> customerStoredCardUseLogs;
            public List<?> customergiveitems;
            /**
             * Per-card config entries, each with a discount type, a pitype and picode, a range and
             * a pidiscount value kept as a double.
             */
            public List<CustomerStoredCardPIConfigsBean> customerStoredCardPIConfigs;

            public static class CustomerStoredCardPIConfigsBean {

                public int cardcode;
                public String discounttype;
                public int id;
                public String name;
                public int vipcode;
                public String masterid;
                public String pitype;
                public String pirange;
                public int gradecode;
                public String picode;
                public double pidiscount;
            }
        }
    }

    /**
     * Customer item that can be put in a cart under SIGN_TICKET. No CartHolder in this package
     * casts to this type, so it adds only its num to a holder's count.
     */
    public static class CustomeritemBean extends CartIml {
        @Override
        public int getCartSign() {
            return CartHolder.SIGN_TICKET;
        }

        public String type;
        public int customercode;
        public String createtime;
        public String createdate;
        public String remark;
        public int id;
        public String expiredate;
        public String itemname;
        public int effectivedaynum;
        public String itemimgurl;
        public int buylimit;
        public String source;
        public int stocknum;
        public int itemcode;
        public String businessno;
        public int itemprice;
        /**
         * Plain selection flag kept separately from the inherited isClickAdd and isClickSubtract
         * flags.
         */
        public boolean checked;
    }

    /**
     * Coupons as a count plus a list; denomination and fullmoney are ints and superposition is an
     * int flag rather than a boolean.
     */
    public static class CouponBean {

        public int couponcount;
        public List<CouponlistBean> couponlist;

        public static class CouponlistBean {

            public String coupontype;
            public String effectiverangename;
            public String couponname;
            public String enddate;
            public int superposition;
            public int fullmoney;
            public int effectivedaynum;
            public int denomination;
            public String showname;
            public String instancecode;
        }
    }

    public static class ValidcardBean {

        public int validcount;
        public List<ValidlistBean> validlist;

        /**
         * Valid card shown as a level-0 expandable item of type 0 whose children are
         * CardBindItemsBean entries. The children shown come from the expandable base class's
         * sub-item list, which this code does not fill from cardBindItems.
         */
        public static class ValidlistBean extends AbstractExpandableItem<ValidlistBean.CardBindItemsBean> implements MultiItemEntity, Serializable {
            @Override
            public int getLevel() {
                return 0;
            }

            @Override
            public int getItemType() {
                return 0;
            }

            /**
             * Unlike storedcardlistBean.cardprice, which is a double, the price here is an int.
             */
            public int cardprice;
            public String customername;
            public String effectivedate;
            public int pointState;
            public String imgurl;
            public int effectivedaynum;
            public int customercode;
            public String purchasedate;
            public int allNum;
            public int continuenum;
            public int givemonthnum;
            public int cardcode;
            public String cardname;
            public int bindsale;
            public int usenum;
            public int newmoney;
            public int oldmoney;
            public String purchasetime;
            public int svsNum;
            public int howManyNum;
            public int effectivemonthnum;
            public int state;
            public int vipcode;
            public String cardtype;
            public List<CardGiveItemsBean> cardGiveItems;
            public List<CardBindItemsBean> cardBindItems;
            public int cardState;

            /**
             * Gift item on a card, with a count, a used count and an expiry date, serializable so
             * it can travel with its parent card.
             */
            public static class CardGiveItemsBean implements Serializable {

                public int itemcode;
                public String itemname;
                public int countnum;
                public int usednum;
                public int effectivedaynum;
                public String effectivedate;
                public String imgurl;
                public int itemprice;
            }

            /**
             * Bound item on a card. It is both a cart entry, carrying SIGN_CARD and read by
             * CardCartHolder, and an adapter row.
             */
            public static class CardBindItemsBean extends CartIml implements MultiItemEntity, Serializable {
                @Override
                public int getCartSign() {
                    return CartHolder.SIGN_CARD;
                }

                /**
                 * Not the quantity CardCartHolder multiplies by; that holder uses the inherited
                 * num.
                 */
                public int number;
                public String itemname;
                /**
                 * Unit price used by CardCartHolder: saleprice times num is added to the card cart
                 * total.
                 */
                public double saleprice;
                public int itemcode;
                public String cardname;
                public int averageprice;
                public String cardtype;
                public int vipcode;
                public int buylimit;
                public int countnum;
                public int usedcount;
                public int usednum;
                public int monthlyachienum;
                public int id;
                public int usedtoday;
                public String imgurl;
                public int bindsale;

                /**
                 * Returns 1 so an adapter keyed on item type can tell these child rows apart from
                 * the parent ValidlistBean rows, which return 0.
                 */
                @Override
                public int getItemType() {
                    return 1;
                }
            }
        }
    }

    /**
     * Expired cards as a count plus a list; each entry holds card, customer and usage counters
     * like those of a valid card, without bound or gift items.
     */
    public static class ExpirecardBean {

        public int expirecount;
        public List<ExpirelistBean> expirelist;

        public static class ExpirelistBean {

            public String customername;
            public int customercode;
            public int givemonthnum;
            public int cardcode;
            public int countnum;
            public int effectivedaynum;
            public int vipcode;
            public int oldmoney;
            public int newmoney;
            public int continuenum;
            public String cardtype;
            public String purchasedate;
            public int state;
            public String purchasetime;
            public String cardname;
            public int monthlyachienum;
            public int effectivemonthnum;
            public int usednum;
            public String effectivedate;
            public int cardprice;
        }
    }


    /**
     * Member profile. It is serializable, so it can be passed on its own between components that
     * accept Serializable values.
     */
    public static class BaseinfoBean implements Serializable {
        /**
         * Masks paypassword as six asterisks, or prints null when it is absent, so the value never
         * appears in logs. remark, carddiscounted, birthdayyear and customernum are not printed.
         */
        @Override
        public String toString() {
            return "BaseinfoBean{" +
                    "adddatetime='" + adddatetime + '\'' +
                    ", addemp='" + addemp + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", birthdaydiscount=" + birthdaydiscount +
                    ", birthdayrecharge=" + birthdayrecharge +
                    ", cardmoney='" + cardmoney + '\'' +
                    ", cardnum=" + cardnum +
                    ", customercode=" + customercode +
                    ", customername='" + customername + '\'' +
                    ", deptcode=" + deptcode +
                    ", deptname='" + deptname + '\'' +
                    ", discounted=" + discounted +
                    ", gradecode=" + gradecode +
                    ", gradename='" + gradename + '\'' +
                    ", guestmoney=" + guestmoney +
                    ", icourl='" + icourl + '\'' +
                    ", itemdiscounted=" + itemdiscounted +
                    ", jobpost='" + jobpost + '\'' +
                    ", lastsaledate='" + lastsaledate + '\'' +
                    ", newbalance='" + newbalance + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", oldbalance='" + oldbalance + '\'' +
                    ", paypassword='" + (paypassword == null ? null : "******") + '\'' +
                    ", rechargemoney=" + rechargemoney +
                    ", rechargenum=" + rechargenum +
                    ", salemoney='" + salemoney + '\'' +
                    ", salenum=" + salenum +
                    ", score='" + score + '\'' +
                    ", sex=" + sex +
                    ", source='" + source + '\'' +
                    ", state=" + state +
                    ", sumbalance=" + sumbalance +
                    ", tel='" + tel + '\'' +
                    ", usedscore=" + usedscore +
                    '}';
        }

        /**
         * Balance-like fields come in mixed types: newbalance, oldbalance, cardmoney, salemoney
         * and score are Strings and must be parsed before use, sumbalance, rechargemoney and
         * guestmoney are ints, and the discount rates are doubles.
         */
        public String tel;
        public String paypassword;
        public int sex;
        public String newbalance;
        public int birthdaydiscount;
        public String adddatetime;
        public String deptname;
        public double discounted;
        public String nickname;
        public String addemp;
        public String cardmoney;
        public String jobpost;
        public String remark;
        public String source;
        public String lastsaledate;
        public int sumbalance;
        public String icourl;
        public String score;
        public int deptcode;
        public int usedscore;
        public String gradename;
        public String birthday;
        public int rechargemoney;
        public int gradecode;
        public double itemdiscounted;
        public int salenum;
        public String salemoney;
        public double carddiscounted;
        public int state;
        public String birthdayyear;
        public String oldbalance;
        public int cardnum;
        public int rechargenum;
        public int guestmoney;
        public String customername;
        public int customercode;
        public int birthdayrecharge;
        public String customernum;
    }
}
