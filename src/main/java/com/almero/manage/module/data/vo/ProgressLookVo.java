/*
 * Response model holding a total and one row per department code, each row carrying count and
 * amount figures.
 */
package com.almero.manage.module.data.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class ProgressLookVo extends BaseVo {

    public int total;
    public List<RowsBean> rows;

    public static class RowsBean {
        public int deptcode;
        public String deptname;
        public String pdeptname;
        public int online;
        public int yearnum;
        public double income;
        /**
         * strangenum is a double, although it sits among int counts such as peoplenum and
         * newaddvip.
         */
        public double strangenum;
        public double incometotalconsume;
        public int peoplenum;
        public double oldconsume;
        public double newconsume;
        public double operation;
        public double product;
        public int newaddvip;
        public double customerprice;
        public double totalconsume;
        /**
         * satisfaction is text, unlike the other figures in the row, which are all numeric.
         */
        public String satisfaction;
        public double freecoupon;
    }
}
