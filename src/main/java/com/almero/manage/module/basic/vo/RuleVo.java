package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * 佣金规则
 */
public class RuleVo extends BaseVo {
    /**
     * The whole rule text arrives in this one string.
     */
    public String content;
}
