/*
 * Holds a list of name and value string pairs, read from the data field.
 */
package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class SortNameVo extends BaseVo {

    public List<DataBean> data;//实业类型

    public static class DataBean {
        public String name;
        public String value;
    }
}
