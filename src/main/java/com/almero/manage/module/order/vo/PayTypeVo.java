package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * Describes one payment option for display: an icon resource id, a name, an int type code, a
 * visibility flag and an optional amount kept as a String.
 */
public class PayTypeVo extends BaseVo {
    public String money;
    public int imageID;
    public String payName;
    public int payType;
    public boolean isShow;

    /**
     * Leaves money null; the second constructor takes an amount as well.
     */
    public PayTypeVo(int imageID, String payName, int payType, boolean isShow) {
        this.imageID = imageID;
        this.payName = payName;
        this.payType = payType;
        this.isShow = isShow;
    }

    public PayTypeVo(int imageID, String payName, String money,int payType,boolean isShow) {
        this.imageID = imageID;
        this.payName = payName;
        this.money = money;
        this.payType = payType;
        this.isShow = isShow;
    }
}
