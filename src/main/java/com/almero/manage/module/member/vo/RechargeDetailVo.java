package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Balance ledger of a member, newest first.
 */
public class RechargeDetailVo extends BaseVo {
    public int total;
    public List<RowsBean> rows;

    public static class RowsBean {
        public String remark;
        public String changetime;
        /**
         * Signed amount such as "+100.00" or "-30.00".
         */
        public String showval;
    }
}
