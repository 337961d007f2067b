package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class RevenuExtractionOrderNoVo extends BaseVo {
    public String type;
    /**
     * balance is the only numeric field. The others stay strings.
     */
    public double balance;
    public String value;
    public String orderno;
}
