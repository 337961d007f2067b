/*
 * Pairs a count with a coupon code; both are set only through the constructor.
 */
package com.almero.manage.module.member.vo;

public class SendTickTemp {
    public int count;
    public String couponcode; //发送编码

    public SendTickTemp(int count, String couponcode) {
        this.count = count;
        this.couponcode = couponcode;
    }
}
