/*
 * Holds the list of member grades, each with its discounts, recharge money, level, add and modify
 * audit fields and a selection flag.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * FileName: GradeAllListVo
 */
public class GradeAllListVo extends BaseVo {

    public List<GradeListBean> gradeList;


    public static class GradeListBean {

        public int gradecode;
        public String masterid;
        public String gradename;
        /**
         * discounted and itemdiscounted are doubles while carddiscounted is an int.
         */
        public double discounted;
        public double itemdiscounted;
        public int carddiscounted;
        public int rechargemoney;
        public int level;
        public String addemp;
        public String adddatetime;
        public String modifyemp;
        public String modifydatetime;
        public boolean isSeleted;
    }
}
