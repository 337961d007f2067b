/*
 * Holds appointment data for a short range of days: an overall total, a count for each of four
 * days in dayscount, and the appointment rows in data. The first sample block gives the counts and
 * the second gives the shape of a row.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class OrderAppointmentVo extends BaseVo {

    /**
     * total : 12
     * dayscount : {"dayone":3,"dayfour":2,"daytwo":3,"daythree":4}
     */

    /**
     * dayone : 3
     * dayfour : 2
     * daytwo : 3
     * daythree : 4
     */

    public int total;
    public DayscountBean dayscount;

    /**
     * One fixed int per day. In the sample 3 + 3 + 4 + 2 = 12, which matches total 12.
     */
    public static class DayscountBean {
        public int dayone;
        public int dayfour;
        public int daytwo;
        public int daythree;
    }
    /**
     * orderno : 11395
     * deptcode : 2038
     * ordertime : 10:00
     * masterid : FEE7E68A-0263-4AC0-9783-3776F9ED2C05
     * customercode : 917
     * itemnames : *秒睫26切弧镶钻、裸眼显瘦
     * remark :
     * empno : 0
     * empname :
     * orderdate : 2018-09-03
     * itemcodes : 300
     * detaileids :
     * detailedlist : []
     * orderstate : 8
     * servicetimelong : 50
     * appointmenttime : 2018-09-03 10:50
     * deptimgurl :
     * deptaddress :
     */

    public List<DataBean> data;

    /**
     * Carries the same appointment fields as AppointListVo.RowsBean, except that empno is an int
     * here. It has no overduetime, itemnum or icourl, and it is not Serializable.
     */
    public static class DataBean {
        public String orderno;
        public int deptcode;
        public String ordertime;
        public String masterid;
        public int customercode;
        public String itemnames;
        public String tel;
        public String remark;
        /**
         * An int here, where AppointListVo reads empno as a String.
         */
        public int empno;
        public String empname;
        public String customername;
        public String deptname;
        public String orderdate;
        public String itemcodes;
        public String detaileids;
        public int orderstate;
        public int servicetimelong;
        public String appointmenttime;
        public String deptimgurl;
        public String deptaddress;
        public List<?> detailedlist;

    }
}
