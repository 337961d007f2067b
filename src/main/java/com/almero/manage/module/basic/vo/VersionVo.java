package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class VersionVo extends BaseVo {

    /**
     * excludeversion : 80
     * isexistupdate : N
     * currentverion : 130
     * updateurl :
     * remark :
     * size : 0
     * id : 3
     * forceupdate : 0
     * device : windows
     * gmtCreate : 1540774971000
     * gmtModified : 1540784162000
     */

    public String excludeversion;
    /**
     * Version numbers arrive as strings. Compared as text, "80" sorts after "130", so parse them
     * before comparing.
     */
    public String isexistupdate;
    public String currentverion;
    public String updateurl;
    public String remark;
    public String size;
    /**
     * forceupdate is the only int flag. isexistupdate is text such as "N".
     */
    public int forceupdate;
    public String device;
    public String gmtCreate;
    public String gmtModified;
}
