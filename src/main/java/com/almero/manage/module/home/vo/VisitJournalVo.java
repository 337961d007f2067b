/*
 * Response model for a list of visit-log entries. total is an int count, and rows holds the
 * entries, each with customer, log text, time, order and employee fields as plain strings or ints.
 */
package com.almero.manage.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class VisitJournalVo extends BaseVo{

    public int total;
    public List<RowsBean> rows;

    public static class RowsBean {

        public int id;
        public String images;
        public String customername;
        public String logcontext;
        public String datetime;
        public String date;
        public String orderno;
        public int customercode;
        public String tel;
        public String ordertype;
        public String emp;
        public String masterid;
        public String icourl;
    }
}
