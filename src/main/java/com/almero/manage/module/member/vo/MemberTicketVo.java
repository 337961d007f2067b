/*
 * Holds a member's coupons plus a total count; each row has the display name, range name, added
 * date and end date.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Coupons a member holds.
 */
public class MemberTicketVo extends BaseVo {
    public int total;
    public List<CouponListBean> couponList;

    public static class CouponListBean {
        public String showname;
        public String effectiverangename;
        public String adddate;
        public String enddate;
    }
}
