package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * Shop-wide commission settings. Rates are whole numbers (sample 50 and 20), and compute types are
 * strings such as byOriginAmount.
 */
public class CommissionGlobalSettingVo extends BaseVo {

    /**
     * serviceAchievementRate : 50
     * cardAchievementComputeType : byOriginAmount
     * saleAchievementRate : 20
     * achievementAllotType : performanceFirst
     * achievementComputeType : byOriginAmount
     * empObject : empderived
     */

    public int serviceAchievementRate;
    public String cardAchievementComputeType;// 充值-按成交额，按原价
    public int saleAchievementRate;
    public String achievementAllotType;// 美容提成方案
    public String achievementComputeType;// 服务-按成交额，按原价
    public String empObject;
}
