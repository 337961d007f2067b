/*
 * Holds a member's score changes plus a total count; each row has the change name, time, resulting
 * score and displayed value.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Score ledger of a member.
 */
public class IntegralDetailVo extends BaseVo {
    public int total;
    public List<DetailedListBean> detailedList;

    public static class DetailedListBean {
        public String changename;
        public String changetime;
        public int newscore;
        public String showval;
    }
}
