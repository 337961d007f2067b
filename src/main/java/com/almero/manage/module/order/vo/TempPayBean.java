/*
 * Payment draft for a card settlement: verification code, card type, prices before and after
 * change, customer, order and payment method.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class TempPayBean extends BaseVo {
    //核销码
    public String cardcode;
    //是否 按原价结算
    public boolean isHaveDiscount;
    //原价
    public double originPrice;
    //未改价前的价格
    public double price;
    //包月卡id
    public int packagecardcode;
    public String orderno;
    //会员code
    public int customerCode;
    //支付方式
    public String pay_type;


    // 0-健康卡,1-定次卡，2包月卡
    public int type;

    public boolean pwd;

}
