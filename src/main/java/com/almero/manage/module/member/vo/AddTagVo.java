/*
 * Holds one tag's id, name and update time as plain public fields.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * FileName: AddTagVo
 */
public class AddTagVo extends BaseVo {

    public int tagid;
    public String tagname;
    public String updatedtime;
}
