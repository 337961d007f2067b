/*
 * Holds a list response of projects: a total and rows. StoreProjectAdapter reads each row's
 * itemname, imgurl, itemprice and state.
 */
package com.almero.manage.module.goods.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class StoreProjectVo extends BaseVo {
    public int total;
    public List<RowsBean> rows;

    public static class RowsBean {

        public int collectionId;
        public int iscollection;
        public String itemname;
        public String imgurl;
        public double itemprice;
        /**
         * marketprice and commissionmoney are ints here, but in StoreProjectDetailVo they are
         * doubles.
         */
        public int marketprice;
        /**
         * itemcode is a String here, unlike the int in StoreProjectDetailVo.
         */
        public String itemcode;
        public String masterid;
        public String addemp;
        public String adddatetime;
        public String modifyemp;
        public String modifydatetime;
        public int delflag;
        public int salenum;
        public int vsalenum;
        public int smallstate;
        public int timelong;
        public int commissionmoney;
        public String gradeextract;
        public int notdiscount;
        public String effectiverange;
        public String effectiverangename;
        public int state;
        public String commisstype;
        public String recommencode;
        public String describes;
        public int groupcode;
        public String groupname;
        public int appointment;
        public String deptcode;
        /**
         * Object fields are untyped and need casting before use.
         */
        public Object itemComment;
        public int serialno;
        public Object timeLimitActivity;
        public int olditemcode;
        public int issale;
        public Object packageGroup;
        public List<?> itemservetimelist;
        /**
         * Starts at 1 on every new row; no code here changes it.
         */
        public int tempNum = 1;
    }
}
