package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Coupon templates that can be given to a member.
 */
public class SendCouponVo extends BaseVo {
    public int total;
    public List<RowsBean> rows;

    public static class RowsBean {
        public int couponcode;
        /**
         * "cash" for a voucher, "item" for a project ticket.
         */
        public String coupontype;
        public String showname;
        public int superposition;
        /**
         * Validity in days.
         */
        public long effenum;
        /**
         * Count picked on the screen; not sent by the server.
         */
        public int tempNum;
    }
}
