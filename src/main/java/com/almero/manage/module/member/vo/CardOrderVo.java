/*
 * Public-field holder for card order data: two payment-password flags, a raw data string, balance,
 * current score and order number, with no logic; it declares Serializable.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * FileName: CardOrderVo
 */
public class CardOrderVo extends BaseVo implements Serializable {

    public boolean ischeckpaypassword;
    public boolean setPaypwd;
    public int setpasword;
    public String data;
    public double balance;
    public int currentscore;
    public String orderno;
}
