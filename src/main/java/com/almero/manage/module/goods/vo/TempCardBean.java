/*
 * Pairs a display name with a parameter string, both set by the constructor.
 */
package com.almero.manage.module.goods.vo;

public class TempCardBean {
    public String name;
    public String param;

    public TempCardBean(String name, String param) {
        this.name = name;
        this.param = param;
    }
}
