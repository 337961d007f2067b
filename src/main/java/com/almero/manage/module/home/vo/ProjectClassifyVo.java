/*
 * Holds a total count and a list of groups, each with a code, a name, an icon url, a sort value, a
 * state and add/modify audit fields.
 */
package com.almero.manage.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class ProjectClassifyVo extends BaseVo {

    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int delflag;
        public String modifyemp;
        public String modifydatetime;
        public int state;
        public String adddatetime;
        public String addemp;
        public String icourl;
        public int sort;
        public String grouptype;
        public String groupcode;
        public String groupname;

        /**
         * Lets code create an empty entry and fill its public fields afterwards.
         */
        public DataBean() {

        }

        /**
         * Sets only code and name; all other fields stay at null or 0.
         */
        public DataBean(String groupcode, String groupname) {
            this.groupcode = groupcode;
            this.groupname = groupname;
        }
    }
}
