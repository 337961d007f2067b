/*
 * Paged goods list for the settings screens: total holds the overall count, and rows holds the
 * entries of the current page.
 */
package com.almero.manage.module.setting.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * Description：商品管理
 */
public class GoodsSettingVo extends BaseVo {
    public int total;
    public List<RowsBean> rows;

    /**
     * Serializable, so one row can be put whole into an Intent or Bundle extra.
     */
    public static class RowsBean implements Serializable {
        public String productcode;
        public String productname;
        public double saleprice;
        public int stocknum;
        public String imgurl;
        public int online;
        public int groupcode;
        public String groupname;
        /**
         * Store range; empty for all stores.
         */
        public String deptcode;
        public String effectiverangename;
    }
}
