/*
 * Wraps a list of tags, each with id, name, update time, type, customer count and status, as
 * public fields; the list is null until set.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * FileName: MemberTagVo
 */
public class MemberTagVo extends BaseVo {

    public List<DataBean> data;

    public static class DataBean {

        public int tagid;
        public String tagname;
        public String updatedtime;
        public int type;
        public int customernum;
        public int status;
    }
}
