/*
 * Holds a list response of stations: a total and rows. SelectStationAdapter shows each row's
 * postname and marks one by position.
 */
package com.almero.manage.module.goods.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class StationListVo extends BaseVo {

    public int total;
    public List<RowsBean> rows;

    /**
     * A station row; target, count, discount and salary are ints.
     */
    public static class RowsBean {

        public int postcode;
        public String postname;
        public int target;
        public int count;
        public String gradename;
        public int discount;
        public int salary;
        public String masterid;
        public String addemp;
        public String adddatetime;
        public String modifyemp;
        public String modifydatetime;
    }
}
