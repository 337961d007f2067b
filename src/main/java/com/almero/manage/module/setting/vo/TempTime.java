package com.almero.manage.module.setting.vo;

public class TempTime {
    /**
     * s : 08：30
     * e : 12：30
     */

    public String s;//开始时间
    public String e;//结束时间
}
