/*
 * Holds an opened order for one customer: the customer name and code, plus itemList, the service
 * items available to it. Each item carries its code and name, prices, commission, service length,
 * grouping fields and sale flags.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class OpenOrderVo extends BaseVo {

    /**
     * customercode : 74
     */

    public String customername;
    public int customercode;
    public List<ItemListBean> itemList;

    /**
     * itemprice, marketprice and commissionmoney are doubles here, so 9.09 in the sample keeps its
     * cents. deptcode and recommencode are Strings even though the sample shows numbers.
     */
    public static class ItemListBean {
        /**
         * itemcode : 75
         * itemname : *斯丹兰瞬间蜜动盈润
         * state : 0
         * itemprice : 660
         * masterid : 0B2700EB-6849-4140-A134-F0F521A180EE
         * deptcode : 2038
         * recommencode : 45
         * addemp :
         * adddatetime :
         * itemservetimelist : []
         * modifyemp : 4
         * modifydatetime : 2018-03-21 17:25:45
         * marketprice : 660
         * timelong : 20
         * delflag : 0
         * collectionId : 0
         * smallstate : 4
         * salenum : 0
         * gradeextract : 1/1-2/2-3/3
         * issale : 1
         * commissionmoney : 9.09
         * appointment : 0
         * effectiverange : 0
         * effectiverangename : 通用
         * groupname : 水光嫩肤
         * commisstype : PRICE_ONCE
         * iscollection : 2
         * olditemcode : -1
         * groupcode : -1
         * packageGroup : null
         * notdiscount : 0
         * itemComment : null
         * timeLimitActivity : null
         */

        public int itemcode;
        public String itemname;
        public int state;
        public double itemprice;
        public double commissionmoney;// 列表扣率
        public double marketprice;
        public String masterid;
        public String deptcode;
        public String recommencode;
        public String addemp;
        public String adddatetime;
        /**
         * The elements are left untyped; the sample shows an empty array.
         */
        public List<?> itemservetimelist;
        public String modifyemp;
        public String modifydatetime;
        public int timelong;
        public int delflag;
        public int collectionId;
        public int smallstate;
        public String imgurl;
        public int salenum;
        /**
         * Kept as the raw text, "1/1-2/2-3/3" in the sample; nothing in this class splits it.
         */
        public String gradeextract;
        public int issale;
        public String describes;
        /**
         * A type code string, PRICE_ONCE in the sample.
         */
        public String commisstype;
        public int appointment;
        public String effectiverange;
        public String effectiverangename;
        public String groupname;
        public int iscollection;
        public int olditemcode;
        public int groupcode;
        /**
         * packageGroup, itemComment and timeLimitActivity are plain Object because the sample only
         * shows null, so whatever arrives is kept untyped.
         */
        public Object packageGroup;
        public int notdiscount;
        public Object itemComment;
        public Object timeLimitActivity;
    }
}
