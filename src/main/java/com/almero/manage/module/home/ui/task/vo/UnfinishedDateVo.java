/*
 * Carries the date strings returned by the unfinished-task-by-date query.
 */
package com.almero.manage.module.home.ui.task.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 任务管理按日期查询未处理任务
 */
public class UnfinishedDateVo extends BaseVo {
    public List<String> dateList;
}
