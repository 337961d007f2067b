/*
 * Holds one page of appointments as read from a response: a total count and the rows. Each row is
 * one appointment with its order number, date and time, department, customer, item names and
 * codes, employee and service length. The sample block shows the expected shape of each field.
 * tel, customername and deptname are read as well, though the sample does not show them.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class AppointListVo extends BaseVo {

    /**
     * total : 2
     */

    public int total;
    public List<RowsBean> rows;

    /**
     * RowsBean is Serializable, so a single appointment row can be placed in an Intent or a
     * Bundle.
     */
    public static class RowsBean implements Serializable{
        /**
         * orderno : 10080
         * ordertime : 16:30
         * orderstate : 0
         * overduetime :
         * deptcode : 2038
         * masterid : FEE7E68A-0263-4AC0-9783-3776F9ED2C05
         * customercode : 443
         * itemnum : 2
         * itemnames : *五度国际风采 *斯丹兰优惠拉缝
         * remark :
         * empno : 0
         * empname :
         * orderdate : 2018-05-21
         * itemcodes : 66,79
         * detaileids : haskjjkl-1
         * detailedlist : []
         * servicetimelong : 70
         * appointmenttime : 2018-05-21 17:05
         * icourl :
         * deptimgurl :
         * deptaddress :
         */

        public String orderno;
        public String ordertime;
        public int orderstate;
        public String overduetime;
        public int deptcode;
        public String masterid;
        public int customercode;
        public int itemnum;
        public String itemnames;
        public String tel;
        public String remark;
        public String empno;
        public String empname;
        public String customername;
        public String deptname;
        public String orderdate;
        public String itemcodes;
        public String detaileids;
        /**
         * servicetimelong is a whole number, 70 in the sample.
         */
        public int servicetimelong;
        public String appointmenttime;
        public String icourl;
        public String deptimgurl;
        public String deptaddress;
        /**
         * The elements of detailedlist are left untyped; the sample shows an empty array.
         */
        public List<?> detailedlist;

    }
}
