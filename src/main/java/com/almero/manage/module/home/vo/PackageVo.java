/*
 * Holds a total count and rows of packages. Each package row, and each item inside its
 * packageGroupItems list, is a CartIml with the sign SIGN_PACKAGE, so both can be placed in a cart
 * list. No CartHolder in this package prices these types, and both classes implement Serializable
 * along with the outer response.
 */
package com.almero.manage.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class PackageVo extends BaseVo implements Serializable {

    public int total;
    public List<RowsBean> rows;

    /**
     * Package row; price, discountmoney, totalmoney and commissionmoney are doubles, while
     * preferentialamount is an int.
     */
    public static class RowsBean extends CartIml implements Serializable {
        @Override
        public int getCartSign() {
            return CartHolder.SIGN_PACKAGE;
        }

        public int packagecode;
        public String masterid;
        public String packagename;
        public String imgurl;
        public String channeltype;
        public int state;
        public String activityobjectjson;
        public String effectiverange;
        public String effectiverangename;
        public String customergroupjson;
        public double price;
        public String commissiontype;
        public int packagetypecode;
        public String packagetypename;
        public String remark;
        /**
         * Element type is left open; readers must check and cast each element.
         */
        public List<?> customergroup;
        public List<PackageGroupItemsBean> packageGroupItems;

        /**
         * Shares SIGN_PACKAGE with its parent row, so telling a package from one of its items
         * takes an instanceof check, not the sign.
         */
        public static class PackageGroupItemsBean extends CartIml implements Serializable {
            @Override
            public int getCartSign() {
                return CartHolder.SIGN_PACKAGE;
            }

            public String itemcode;
            public int marketprice;
            public String itemname;
            public int groupstate;
            public int stocknum;
            /**
             * saleprice, marketprice and price are ints here, while packageprice is a double.
             */
            public int saleprice;
            public String itemtype;
            public int smallstate;
            public int brandstate;

            public int packagecode;
            public double packageprice;
            public int id;
            public int quantity;

            public String imgurl;
            public int price;

            public int achievement;
        }

        public double discountmoney;
        public int itemnum;

        public String recommencode;
        public int salesvolume;
        public int purchasenum;

        public int productnum;
        public String emp;
        public int num;
        public int hasAddCardNumber;
        public int preferentialamount;
        public double commissionmoney;
        public int collectionId;
        public int iscollection;
        public int smallstate;
        public int online;
        public double totalmoney;
        public String selectactivitytagobj;
        public String itemAndProduct;
        public String activityobject;
        public String createtime;
        public int empcommission;
    }
}
