/*
 * Holds a response's list of groups, each row pairing a numeric group code with its name.
 */
package com.almero.manage.module.goods.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Product or project groups.
 */
public class KindVo extends BaseVo {
    public List<DataBean> data;

    public static class DataBean {
        public int groupcode;
        public String groupname;

        public DataBean() {
        }

        /**
         * Sets only the name, so groupcode stays 0.
         */
        public DataBean(String groupname) {
            this.groupname = groupname;
        }
    }
}
