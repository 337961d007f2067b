/*
 * Server reply listing areas, each a code with its display name, under the data key.
 */
package com.almero.manage.module.setting.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Areas above the stores.
 */
public class AreaVo extends BaseVo {
    public List<DataBean> data;

    public static class DataBean {
        public String deptcode;
        public String deptname;
    }
}
