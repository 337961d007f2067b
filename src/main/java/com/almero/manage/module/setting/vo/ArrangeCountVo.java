/*
 * Holds a list of shift rows, each with an id, a name, a time range and who added it; all fields
 * are public and can be changed freely.
 */
package com.almero.manage.module.setting.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class ArrangeCountVo extends BaseVo {

    public List<RowsBean> rows;

    public static class RowsBean {
        /**
         * adddatetime : 2017-12-25 09:56:35
         * empclasses : 1
         * id : 1
         * masterid : 7
         * name : 上午班
         * timerange : 08：30—12：30
         */

        public String adddatetime;
        public String addemp;
        public int id;
        public String masterid;
        public String timerange;
        public String name;

        /**
         * Sets only id and name, so the other string fields stay null.
         */
        public RowsBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Leaves every field at its default: null for strings and 0 for id.
         */
        public RowsBean() {
        }

    }

}
