/*
 * Data model extending BaseVo with a total count and a list of nested records, whose public fields
 * use the lower-case key names as they stand.
 */
package com.almero.manage.module.home.ui.visit.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class VisitHistoryVo extends BaseVo {

    public int total;

    public List<ReviewListBean> reviewList;

    public static class ReviewListBean {

        public String customername;
        public String reviewresult;
        public String tel;
        public String icourl;
        public int state;
        public String deptname;
        public String images;
        public int reviewemp;
        public String reviewtime;
        public String reviewempname;
        public String orderno;
        public int id;
        public String reviewmode;
        public String nextreviewdate;
        public int deptcode;
        public String createtime;
        public String createdate;
        public int customercode;
        /**
         * Each time appears both as a string field and as a long timestamp field, and nothing here
         * converts between the two.
         */
        public long reviewtimestamp;
        public long nextreviewtimestamp;
        public long createtimestamp;
    }
}
