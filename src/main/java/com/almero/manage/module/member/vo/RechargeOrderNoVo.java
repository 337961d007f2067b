package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * The key is orderNo with a capital N, unlike the orderno of other order-number replies.
 */
public class RechargeOrderNoVo extends BaseVo {
    public String orderNo;
}
