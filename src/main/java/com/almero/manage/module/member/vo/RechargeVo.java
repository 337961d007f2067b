/*
 * Carries the balance after a recharge, readable through the public field or its getter.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * Balance after a recharge.
 */
public class RechargeVo extends BaseVo {
    public double sumbalance;

    public double getSumbalance() {
        return sumbalance;
    }
}
