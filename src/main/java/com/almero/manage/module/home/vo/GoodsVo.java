/*
 * Holds a total count and a list of goods. Each goods entry is a CartIml whose sign is SIGN_GOODS,
 * so GoodsCartHolder can price it from saleprice and the inherited num.
 */
package com.almero.manage.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class GoodsVo extends BaseVo {

    public int total;
    public List<DataBean> data;

    /**
     * The holders multiply by the inherited CartIml.num, not by the number field declared below,
     * so the quantity in the cart has to be kept in num.
     */
    public static class DataBean extends CartIml {
        @Override
        public int getCartSign() {
            return CartHolder.SIGN_GOODS;
        }

        public int delflag;
        public int number;
        public String modifyemp;
        public String adddatetime;
        public String effectiverange;
        public String addemp;
        public int brandcode;
        public int salenum;
        public int groupcode;
        public String describes;
        public int stocknum;
        public String productname;
        public int headearlywarning;
        public int shopcostprice;
        public int branchearlywarning;
        public String productcode;
        public String modifydatetime;
        public int shelflife;
        public int commissionmoney;
        public String commisstype;
        /**
         * The only price GoodsCartHolder reads; shopcostprice and commissionmoney are ints and do
         * not enter that total.
         */
        public double saleprice;
        public int online;
        public String imgurl;
    }
}
