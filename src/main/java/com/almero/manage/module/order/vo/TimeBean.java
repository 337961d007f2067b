/*
 * Start and end strings of a time span, set together or left empty.
 */
package com.almero.manage.module.order.vo;

public class TimeBean {
    public String start;
    public String end;

    public TimeBean(String start, String end) {
        this.start = start;
        this.end = end;
    }

    public TimeBean() {
    }

}
