/*
 * Holds a list response of roles: a total and rows, each row with a code, a name, audit fields and
 * an int state.
 */
package com.almero.manage.module.goods.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class RoleListVo extends BaseVo {

    public int total;
    public List<RowsBean> rows;

    /**
     * A role row; rolecode identifies it and state is an int flag.
     */
    public static class RowsBean {

        public int rolecode;
        public String rolename;
        public String masterid;
        public String addemp;
        public String adddatetime;
        public String modifyemp;
        public String modifydatetime;
        public int state;
    }
}
