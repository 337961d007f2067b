/*
 * Task list response: a total count and the task beans that both task adapters bind into rows.
 */
package com.almero.manage.module.home.ui.task.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 任务列表
 */
public class UntreatedVo extends BaseVo {
    public int total;
    public List<TaskListBean> taskList;

    public static class TaskListBean {
        public int customercode;
        public String customername;
        public String tel;
        public String icourl;
        public int empno;
        public int taskstate;
        public String tasktime;
        public String taskdate;
        public long tasktimestamp;
        public int taskid;
        public String taskdesc;
        /**
         * Both adapters compare this with their TYPE_TASK codes, and updateSelect overwrites it in
         * place.
         */
        public int type;//1.常规；2.短信；3.电话；4.待办
        public String orderno;
        public String finishtime;
        public String processmode;
        public String nextreviewtime;
        public String result;
        /**
         * TreatedAdapter splits this on semicolons into thumbnail paths.
         */
        public String images;
        public String tasktype;
    }
}
