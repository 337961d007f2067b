/*
 * Holds an appointment flag and a date string; it has no behavior.
 */
package com.almero.manage.module.order.vo;

public class TempArriveBean {
    public int isAppoint;
    public String date;
}
