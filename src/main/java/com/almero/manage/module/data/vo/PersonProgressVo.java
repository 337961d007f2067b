/*
 * Holds a list of name and value rows.
 */
package com.almero.manage.module.data.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class PersonProgressVo extends BaseVo {

    public List<RowsBean> rows;

    public static class RowsBean {
        public RowsBean(String name, double value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Leaves name null and value 0.0, for callers that set the fields afterwards.
         */
        public RowsBean() {
        }

        public String name;
        public double value;
    }
}
