package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Stores of the merchant. The screens add an "all" row with deptcode "-1" themselves.
 */
public class ShopListVo extends BaseVo {
    public List<DataBean> data;

    public static class DataBean {
        public String deptcode;
        public String deptname;
        /**
         * Tree path of the store, sent back as the effectiverange filter.
         */
        public String path;
        /**
         * Set by the screen only.
         */
        public int shopType;
    }
}
