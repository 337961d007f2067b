/*
 * Describes a page of service items: total plus rows, where each row is one item with two prices,
 * a duration, a group, several int flags and three loosely typed extras. Rows are Serializable, so
 * a single item can be written out with Java serialization.
 */
package com.almero.manage.module.setting.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * Description：项目管理
 */

public class ProjectSettingVo extends BaseVo{

    public int total;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {
        /**
         * salenum : 0
         * appointment : 1
         * deptcode : 0
         * describes : 正文(细节介绍)
         * state : 0
         * marketprice : 12.0
         * commissionmoney : 0
         * groupcode : 2
         * modifydatetime : 2017-11-17 11:39:30
         * commisstype :
         * itemcode : 18
         * timelong : 33
         * gradeextract :
         * delflag : 0
         * addemp : 管理员
         * recommencode :
         * itemservetimelist : []
         * notdiscount : 1
         * olditemcode : 0
         * adddatetime : 2017-11-17 11:39:30
         * masterid : 3
         * itemprice : 22.0
         * effectiverange : 0
         * smallstate : 0
         * itemname : gres111
         * packageGroup : null
         * timeLimitActivity : null
         */

        public double itemprice;
        /**
         * An int flag; the sample shows 1.
         */
        public int appointment;
        public String deptcode;
        public String describes;
        public int state;
        public String adddatetime;
        public int commissionmoney;
        /**
         * Stands beside groupname, and nothing here keeps the code and the name matching.
         */
        public int groupcode;
        public String groupname;
        public String modifydatetime;
        public String commisstype;
        public int itemcode;
        public int timelong;
        public String gradeextract;
        public int delflag;
        public String addemp;
        public String recommencode;
        /**
         * The element type is left open, so callers must cast each element; the sample shows it
         * empty.
         */
        public List<?> itemservetimelist;
        public String modifyemp;
        public int notdiscount;
        public int olditemcode;
        public int collectionId;
        public String masterid;
        /**
         * Like itemprice this is a binary double, so sums such as 0.1 + 0.2 are not exact.
         */
        public double marketprice;
        /**
         * A String, though the sample shows the number 0.
         */
        public String effectiverange;
        public int salenum;
        public int smallstate;
        public String itemname;
        /**
         * Typed as Object; Java serialization of a row throws NotSerializableException if this,
         * timeLimitActivity or itemComment holds a value that is not Serializable.
         */
        public Object packageGroup;
        public Object timeLimitActivity;

        public String effectiverangename;

        public int iscollection;
        public String imgurl;
        public Object itemComment;


    }

}
