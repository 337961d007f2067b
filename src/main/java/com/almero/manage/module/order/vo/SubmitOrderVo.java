/*
 * Order-submission body: header amounts, customer and store codes, selected coupon ids, and detail
 * lines. Each detail line can carry consumption entries and a StoredCardBean describing
 * stored-card use.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderVo extends BaseVo {


    public String editPriceToken; // String 调整实付金额token，调整实付金额时必传，整单调整时不传

    public String orderno;

    /**
     * Boxed, so it can be null when no customer is attached.
     */
    public Integer customercode;

    public String remark; //备注

    public double actualmoney; //总实付金额

    public int birthdaydiscount;//生日折扣

    public int deptcode;

    /**
     * Boxed Double, so null can stand for "not adjusted", which a primitive 0.0 could not.
     */
    public Double editactualmoney;  // 调整后金额

    public List<DetailedlistBean> detailedlist;

    public List<String> selectedcoupon;


    public static class DetailedlistBean {

        public List<ConsumelistBean> consumelist;

        public int number;

        public String picode;

        public String itemtype;

        public String paytype;

        public double storedcardusemoney;

        /**
         * Per-line adjusted amount; also nullable, matching the order-level field.
         */
        public Double editactualmoney; //调整后金额

        public String saleemp;

        public String achieemp;

        public String salerate;

        public String achierate;

        public StoredCardBean storedCardOrderUseSituations;

        public int storedcardusemoneychange; //实扣

        public static class ConsumelistBean {
            public int consumenum;
            public String consumetype;
            public int vipcodeorvipitemid;
        }

        /**
         * Serializable so it can be passed whole. Its only constructor sets all four fields at
         * once.
         */
        public static class StoredCardBean implements Serializable {
            public String type;
            public int vipcode;
            public int num;
            public String cardname;

            public StoredCardBean(String type, int vipcode, int num, String cardname) {
                this.type = type;
                this.vipcode = vipcode;
                this.num = num;
                this.cardname = cardname;
            }
        }

    }
}
