/*
 * Holds the staff ranking response. rows is the ranked list, and emp holds entries that
 * StaffRankingFragment puts on top by inserting the first one at index 0 of rows. Each RowsBean
 * has the employee, contact and headimg fields plus per-metric totals; the adapter picks which
 * total to show.
 */
package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class StaffSortVo extends BaseVo {

    public List<RowsBean> rows;
    /**
     * Only emp's first element is used, and an empty emp list leaves rows unchanged.
     */
    public List<RowsBean> emp;

    public static class RowsBean {
        public int empno;
        public String empname;
        public double consume;
        public double cashconsume;
        public String satisfaction;
        public String headimg;
        public String data;
        public int online;
        public double commissmoney;
        public int product;
        public double cash;
        public double yearscard;
        public double customerprice;
        public double operation;
        public double strangenum;
        public int newaddvip;
        public int ordernum;
        public String tel;
        /**
         * rowno comes from the response and is not changed when the emp entry is moved to the top.
         */
        public int rowno;

        // 会员余额预赠
        public double freecoupon;
    }
}
