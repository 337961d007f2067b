/*
 * Holds an order submission: the order number, department, customer, amounts, selected coupons and
 * one DetailedlistBean per line. Each line names its type and code and can carry consume entries
 * and one stored-card use entry. The TYPE_ constants give the itemtype strings a line can use.
 */
package com.almero.manage.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class ShopCarVo extends BaseVo implements Serializable {
    public static final String TYPE_PROJECT = "item";
    public static final String TYPE_CARD = "card";
    public static final String TYPE_PRODUCT = "product";
    /**
     * Has the same value, "item", as TYPE_PROJECT, so a line's itemtype alone cannot tell a ticket
     * from a project.
     */
    public static final String TYPE_TICKET = "item";
    /**
     * A boxed Double, so null can mean no value was given, unlike the int actualmoney, which
     * always has one.
     */
    public Double editactualmoney;

    public ShopCarVo(){

    }
    public ShopCarVo(String orderno){
        this.orderno=orderno;
    }
    public int deptcode;
    public int birthdaydiscount;
    /**
     * An Integer, so it may be null, and unboxing it into an int then throws a
     * NullPointerException.
     */
    public Integer customercode;
    public String orderno;
    public int actualmoney;
    public List<String> selectedcoupon;

    public List<DetailedlistBean> detailedlist;


    /**
     * Order line. The only constructor takes itemtype, picode and number, so every line is created
     * with those three values set.
     */
    public static class DetailedlistBean implements Serializable {
        public String empname;

        public Double editactualmoney;
        public StoredCardBean storedCardOrderUseSituations;
        public double storedcardusemoney;
        public int storedcardusemoneychange;

        public String achieemp;
        public String salEmpname;
        public String saleemp;
        public String salerate;
        public String achierate;
        public String paytype;

        public String itemtype;
        public String picode;
        public int number;

        public List<ConsumelistBean> consumelist;

        public DetailedlistBean(String itemtype, String picode, int number) {
            this.itemtype = itemtype;
            this.picode = picode;
            this.number = number;
        }

        /**
         * Same shape as ShopCarBean.ConsumelistBean, but without the isBind field.
         */
        public static class ConsumelistBean implements Serializable {
            public ConsumelistBean(String type, int vipcode, int num) {
                this.consumetype = type;
                this.vipcodeorvipitemid = vipcode;
                this.consumenum = num;
            }

            public String consumetype;
            public int vipcodeorvipitemid;
            public int consumenum;

        }

        /**
         * Unlike ShopCarBean.StoredBean, the type here has no default and comes from the
         * constructor.
         */
        public static class StoredCardBean implements Serializable {
            public String type;
            public int vipcode;
            public int num;

            public StoredCardBean(String type, int vipcode, int num) {
                this.type = type;
                this.vipcode = vipcode;
                this.num = num;
            }
        }
    }
}
