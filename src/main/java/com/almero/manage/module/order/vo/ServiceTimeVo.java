package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Holds one order in order, together with empappointtime, a list whose elements are left untyped
 * and empty in the sample. The order's fields describe a booking: its date and time, department,
 * customer, items, employee and service length.
 */
public class ServiceTimeVo extends BaseVo {

    /**
     * empappointtime : []
     */

    public OrderBean order;
    public List<?> empappointtime;

    /**
     * Carries the same fields as AppointListVo.RowsBean, except that empno is an int here.
     */
    public static class OrderBean {
        /**
         * orderno : 10218
         * ordertime :
         * orderstate : 1
         * overduetime :
         * deptcode : 2038
         * masterid : 361BB0BC-233C-4BB6-B834-6FF673B63FA1
         * customercode : 427
         * itemnum : 0
         * itemnames : *斯丹兰净莹去角质
         * remark :
         * empno : 13
         * orderdate : 2018-06-20
         * itemcodes : 164
         * detaileids : jyhghjhg-1,tydfyfg-2
         * detailedlist : []
         * servicetimelong : 60
         * appointmenttime : 2018-06-20 20:30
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
        public int empno;
        public String empname;
        public String customername;
        public String deptname;
        public String orderdate;
        public String itemcodes;
        public String detaileids;
        public int servicetimelong;
        public String appointmenttime;
        public String icourl;
        public String deptimgurl;
        public String deptaddress;
        public List<?> detailedlist;

    }
}
