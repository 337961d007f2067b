package com.almero.manage.module.setting.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Product or project groups for the settings screens.
 */
public class GoodsTypeVo extends BaseVo {
    public List<DataBean> data;

    public static class DataBean {
        public int groupcode;
        public String groupname;
    }
}
