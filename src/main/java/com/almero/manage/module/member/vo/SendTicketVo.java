/*
 * One coupon entry as public fields; number and effenum are held as text.
 */
package com.almero.manage.module.member.vo;

/**
 * 发券列表
 */
public class SendTicketVo {
    public int code;
    public String name;
    public String number;
    public String pictype;//优惠劵类型  full=满折，couponcash=代金劵
    public String effectiverangename; // 有效范围
    public String effenum;
}
