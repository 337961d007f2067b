/*
 * Pairs a name string with an int color, both set by the constructor.
 */
package com.almero.manage.module.data.vo;

public class ChartVo {
    public String name;
    public int color;

    public ChartVo(String name, int color) {
        this.name = name;
        this.color = color;
    }
}
