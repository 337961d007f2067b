package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class ExtensionVo extends BaseVo {

    /**
     * type : S
     * total : 1
     * haveextracted : 20
     * customercount : 1
     * extractable : 10
     */
    //免审核字段
    // accumulativeCommis 累积佣金
    //monthCommis 本月佣金
    //lastMonthCommis 上月佣金
    public double accumulativeCommis;
    /**
     * Only the accumulated amount is a double. The monthly amounts are read as int.
     */
    public int monthCommis;
    public int lastMonthCommis;

    public int isexistminiprogramtoken;// 0:没有微信授权信息    1：已获取授权信息

    public String type;
    public int total;
    public String lastcustomername;
    public int haveextracted;
    public int customercount;
    public int extractable;

    /**
     * This flag is a boolean, unlike the 0/1 int flag above.
     */
    public boolean commissionrulestate;
}
