/*
 * Holds a list of service items in rows. It overrides two BaseVo hooks that work as a pair:
 * elementType names RowsBean as the class of each list element, and setDataList stores whatever
 * list it receives into rows. Each RowsBean carries an item's code, name, prices, service length,
 * grouping fields and sale flags, plus isSelect for selection.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class ServiceProjectVo extends BaseVo {

    public List<RowsBean> rows;

    @Override
    public void setDataList(List<?> rows) {
        // An unchecked cast that does not look at the elements, so a list of another type is only
        // noticed when an element is later read as a RowsBean.
        this.rows = (List<RowsBean>) rows;
    }

    @Override
    public Class<?> elementType() {
        return RowsBean.class;
    }

    /**
     * itemprice, marketprice and commissionmoney are ints here, where OpenOrderVo.ItemListBean
     * uses doubles, so 180 fits but cents do not.
     */
    public static class RowsBean {
        /**
         * itemcode : 66
         * itemname : 五度国际清洁棉
         * state : 0
         * itemprice : 180
         * masterid : FEE7E68A-0263-4AC0-9783-3776F9ED2C05
         * deptcode : 2038
         * recommencode : 21
         * addemp :
         * adddatetime :
         * itemservetimelist : []
         * modifydatetime : 2017-01-10 15:38:11
         * marketprice : 180
         * timelong : 10
         * delflag : 0
         * collectionId : 0
         * smallstate : 4
         * salenum : 0
         * gradeextract :
         * issale : 1
         * commissionmoney : 0
         * appointment : 0
         * effectiverange : 0
         * effectiverangename :
         * groupname : 点击井头
         * commisstype :
         * iscollection : 2
         * olditemcode : -1
         * groupcode : -1
         * packageGroup : null
         * notdiscount : 1
         * itemComment : null
         * timeLimitActivity : null
         */

        public int itemcode;
        public String itemname;
        public int state;
        public int itemprice;
        public String masterid;
        public String deptcode;
        public String recommencode;
        public String addemp;
        public String adddatetime;
        public String modifyemp;
        public String modifydatetime;
        public int marketprice;
        public int timelong;
        public int delflag;
        public int collectionId;
        public int smallstate;
        public String imgurl;
        public int salenum;
        public String gradeextract;
        public int issale;
        public String describes;
        public int commissionmoney;
        public int appointment;
        public String effectiverange;
        public String effectiverangename;
        public String groupname;
        public String commisstype;
        public int iscollection;
        public int olditemcode;
        public int groupcode;
        public Object packageGroup;
        public int notdiscount;
        public Object itemComment;
        public Object timeLimitActivity;
        public List<?> itemservetimelist;
        /**
         * Not in the sample; holds the row's selection state.
         */
        public boolean isSelect;
    }

}
