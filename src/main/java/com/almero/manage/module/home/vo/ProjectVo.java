/*
 * Holds a total count and a list of project items. Each item is a CartIml under SIGN_PROJECT,
 * which ProjectCartHolder prices as itemprice times the inherited num. Constructors let callers
 * build items by hand with just code, name and price, and optionally a quantity.
 */
package com.almero.manage.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class ProjectVo extends BaseVo {

    public int total;
    public List<DataBean> data;

    public static class DataBean extends CartIml {
        @Override
        public int getCartSign() {
            return CartHolder.SIGN_PROJECT;
        }

        public DataBean() {

        }

        /**
         * Leaves the inherited num at 0, so the item counts for nothing in ProjectCartHolder until
         * num is set.
         */
        public DataBean(int itemcode, String itemname, double itemprice) {
            this.itemcode = itemcode;
            this.itemname = itemname;
            this.itemprice = itemprice;
        }

        /**
         * Sets the inherited CartIml.num, not the number field. For example, num 3 with itemprice
         * 20.0 makes this item add three to getGoodsNum and DoubleUtil.mul(20.0, 3) to
         * getTotalAmount.
         */
        public DataBean(int itemcode, String itemname, double itemprice, int num) {
            this.itemcode = itemcode;
            this.itemname = itemname;
            this.itemprice = itemprice;
            this.num = num;
        }

        public String adddatetime;
        public String modifyemp;
        public int delflag;
        public int itemcode;
        public String describes;
        public int deptcode;
        public int number;
        public String modifydatetime;
        public String imgurl;
        public int commissionmoney;
        public String itemname;
        public String effectiverange;
        public String commisstype;
        public int state;
        public String addemp;
        public int salenum;
        public String effectiverangename;
        public int groupcode;
        /**
         * The price ProjectCartHolder multiplies by num; marketprice is not used for that total.
         */
        public double itemprice;
        public String groupname;
        public String masterid;
        public String gradeextract;
        public int olditemcode;
        public int notdiscount;
        public int appointment;
        /**
         * Declared as Object, so the runtime type depends on how the response is parsed; cast only
         * after checking.
         */
        public Object packageGroup;
        public double marketprice;
        public String recommencode;
        public int timelong;
        public int ticketNumber;
        public int cardNumber;
        public int iscollection;
        public int collectionId;
        public Object itemComment;
        public Object timeLimitActivity;
        public int smallstate;
        public List<?> itemservetimelist;
    }


}
