package com.almero.manage.module.order.vo;

/**
 * Desc    科室分佣扣点
 */

public class CommissionVo {
    /**
     * rate is a percentage. TechnicianExtractAdapter accepts a list only when its rates sum to at
     * most 100.
     */
    public double rate;//分佣比率
    public String name;//分佣人

}
