/*
 * Holds a roster grouped by employee: each DataBean names one employee by number and name and
 * holds that employee's list of dated shift entries.
 */
package com.almero.manage.module.setting.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class ArrangeListVo extends BaseVo {
    /**
     * empname : 老板1
     * empno : 1
     */

    public List<DataBean> data;

    public static class DataBean {
        public String empname;
        public int empno;
        /**
         * name : 上午班
         * rosterdate : 2017-12-01
         * id : 5
         * masterid : 7
         * empno : 1
         * adddatetime : 2017-12-25 09:56:35
         * empclasses : 5
         * empname : 老板1
         */

        public List<EmpWorkTimeRangeBean> EmpWorkTimeRange;

        /**
         * One shift assignment on one roster date; it repeats the owner's empno and empname, and
         * nothing here keeps those copies equal to the outer fields.
         */
        public static class EmpWorkTimeRangeBean {
            public String addemp;
            public String name;
            public String rosterdate;
            public int id;
            public String masterid;
            public int empno;
            public String adddatetime;
            /**
             * An int here, while TempArrangeBean keeps its empclasses as a String.
             */
            public int empclasses;
            public String empname;
        }
    }

}
