/*
 * Response model with a total, three summary amounts (amount, salary, commissmoneycount) and a
 * list of per-employee business rows.
 */
package com.almero.manage.module.data.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class SalaryDeductVo extends BaseVo {

    public int total;
    public double amount;
    public double salary;
    public double commissmoneycount;
    public List<RowsBean> rows;

    /**
     * Holds one row per employee entry. Card counts are ints, while money figures such as consume,
     * cash, product and commissmoney are doubles.
     */
    public static class RowsBean {

        public double freecoupon;
        public int empno;
        public double operation;
        public int yearscard;
        public int continucardnum;
        public int commseasoncard;
        public int monthscard;
        public int seasoncard;
        public double commissmoney;
        public int commyearscard;
        public double oldconsume;
        public double newconsume;
        public String deptname;
        public String pdeptname;
        public int commnumbercard;
        public int strangenum;
        public String empname;
        public double consume;
        public int newcardnum;
        public double product;
        public int numbercard;
        public int id;
        public int score;
        /**
         * businessdate is a long and businesstime is a String, and nothing here converts between
         * them.
         */
        public long businessdate;
        public double cash;
        public int commonthscard;
        public int newaddvip;
        public String remark;
        public String businesstime;
        public int ordernum;
        public String orderno;
        public int deptcode;
        public String ordertyp;
    }
}
