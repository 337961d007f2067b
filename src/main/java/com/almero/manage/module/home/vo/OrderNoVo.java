/*
 * Carries the orderno string and an ischeckpaypassword flag returned with it.
 */
package com.almero.manage.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class OrderNoVo extends BaseVo {
    public String orderno;
    public boolean ischeckpaypassword;
}
