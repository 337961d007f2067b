/*
 * Carries four independent totals, for grades, items, cards and products, with no list data; each
 * stays 0 when unset.
 */
package com.almero.manage.module.setting.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * Description：设置首页返回
 */

public class SettingVo extends BaseVo{

    /**
     * countGrade : 1
     * countItem : 0
     * countCard : 4
     * countProduct : 6
     */

    public int countGrade;
    public int countItem;
    public int countCard;
    public int countProduct;

}
